package pelvono;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import ri.core.panel.Emit;

/**
 * Stands in for the Pelvono logger (outside code that can't be had here) that Datasave_Stdf
 * hands to the ritdb STDF translator: a java.util.logging.Logger whose messages go to the
 * Emit area, warnings and errors through Emit.err.
 */
public class PelvonoEmitLogger extends Logger {

	public PelvonoEmitLogger() {
		super("pelvono.emit", null);
		setUseParentHandlers(false);
		setLevel(Level.INFO);
		addHandler(new Handler() {
			public void publish(LogRecord record) {
				if (record == null || !isLoggable(record))
					return;
				String msg = record.getMessage();
				if (record.getLevel().intValue() >= Level.WARNING.intValue())
					Emit.err(msg);
				else
					Emit.out(msg);
			}
			public void flush() {}
			public void close() {}
		});
	}
}
