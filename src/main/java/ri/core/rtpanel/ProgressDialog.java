/*
 * Drives a Swing ProgressMonitor between two limits, with a one-second timer that animates the bar
 * until the real result arrives. The timer shows the current value, stops on cancel or when the
 * high limit is reached, and otherwise creeps the value forward. setProgress and setNote, which
 * are reached from parseSubMsg commands, override the value and the note. isDone reports whether
 * the bar was cancelled or completed.
 */
package ri.core.rtpanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ProgressMonitor;
import javax.swing.Timer;

import ri.core.panel.Emit;
import ri.core.panel.PanelUtil;

//////////////////////////////////////////////////////////////////////////
public class ProgressDialog extends RtWidget_ {

	private ProgressMonitor _progressMon = null;
	private int _progressBarValue = 0;
	private Timer _progressBarTimer = null;
	private boolean _isDone = false;
	private boolean _showDefaultNotes = true;
	private int _loLimit = 0;
	private int _hiLimit = 100;
	private boolean _countingUp = true;

	//////////////////////////////////////////////////////////////////////////
	public ProgressDialog(RtPanel rtPanel, String title, String note, int loLimit, int hiLimit)	{

		super(rtPanel, "Progress");

		_loLimit = loLimit;
		_hiLimit = hiLimit;
		// The limits may run downward. For example, lo 100 and hi 0 give false, and the finish
		// tests then look for a value at or below hi.
		_countingUp = (_hiLimit > _loLimit);

		_progressBarValue = _loLimit;
		if (_progressBarTimer != null && _progressBarTimer.isRunning())
			_progressBarTimer.stop();
		if (_progressMon != null)
			_progressMon.close();

		Frame frame = PanelUtil.getFrameFor(rtPanel);
		_progressMon = new ProgressMonitor(frame,title,
									note,
									_loLimit,_hiLimit);
		// The monitor waits 400 ms before deciding whether to pop up, so short tasks may never
		// show it.
		_progressMon.setMillisToDecideToPopup(400);
		_progressMon.setMillisToPopup(400);

		// javax.swing.Timer fires on the event dispatch thread, so the monitor is updated from the
		// right thread.
		_progressBarTimer = new Timer(1000,
			new ActionListener()	{
				public void actionPerformed(ActionEvent event)	{

					// display the current progress
					if (_showDefaultNotes)
						_progressMon.setNote("Progressed to "+_progressBarValue);
					// The value is shown before the stop checks, so the final value is displayed
					// on the tick that stops the timer.
					_progressMon.setProgress(_progressBarValue);

					// check stop conditions
					boolean allDone = false;
					if (_progressMon.isCanceled())			{
						Emit.out("Progress bar cancelled");
						allDone = true;
						_isDone = true;
					}
					if ((_countingUp && _progressBarValue >= _hiLimit) || (!_countingUp && _progressBarValue <= _hiLimit))	{
						Emit.out("Progress bar finished");
						allDone = true;
						_isDone = true;
					}
					if (allDone)
						_progressBarTimer.stop();

					// build up until at 90%, then wait for explicit finish event (or cancel)
					int maxIncr = (int)((_hiLimit-_loLimit) * 0.9);
					if (_progressBarValue < Math.abs(maxIncr))		{
						int incrAmt = (int)((_hiLimit-_loLimit) * 0.1);
						// The step is at least one unit in the counting direction, so small spans
						// still move. For example, a span of 5 gives 0.5, which truncates to 0 and
						// is raised to 1.
						if (_countingUp && incrAmt < 1) incrAmt = 1;
						else if (!_countingUp && incrAmt > -1) incrAmt = -1;
						_progressBarValue += incrAmt;
					}
				}	// actionPerformed
			});	// progressBarTimer

		_progressBarTimer.start();
	}

	//////////////////////////////////////////////////////////////////////////
	public void setProgress(int val)	{
		// The value is taken as is, on the same lo..hi scale. Reaching hi stops the timer here
		// rather than on the next tick.
		_progressBarValue = val;
		_progressMon.setProgress(_progressBarValue);
		if ((_countingUp && _progressBarValue >= _hiLimit) || (!_countingUp && _progressBarValue <= _hiLimit))	{
			_progressBarTimer.stop();
			_isDone = true;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	public void setNote(String note)	{
		// Turns off the timer's default progress note, so it will not overwrite this text.
		_showDefaultNotes = false;
		_progressMon.setNote(note);
	}

	//////////////////////////////////////////////////////////////////////////
	public boolean isDone()	{
		return _isDone;
	}

	//////////////////////////////////////////////////////////////////////////
	// adding a widget under a progress monitor is illegal
	public void addWidgetComponent(RtWidget_ widget)	{
		Emit.out("Error: attempted to add a child widget to a progress monitor");
	}

	////////////////////////////////////////////
	protected boolean parseSubMsg(String cmd, String val)	{
		// CMD:  $RT:(rtPath),(rtMsg)
		//  rtMsg = 'percent' - value = percent done
		//  rtMsg = 'contents' - value = note
		if (cmd.equals("percent"))	{
			try {
				// The percent value is passed through raw, not scaled to the limits. A bad number
				// is logged and still counts as handled.
				int intVal = Integer.parseInt(val);
				setProgress(intVal);
			} catch (Exception e)	{ Emit.out("Error setting progress monitor to value=["+val+"]:"+e); }
			return true;
		}
		else if (cmd.equals("contents"))	{
			setNote(val);
			return true;
		}
		// parent handles others
		return super.parseSubMsg(cmd,val);
	}

}
