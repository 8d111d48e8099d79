package ri.core.panel;

import java.awt.Component;

// ProgressMonitor whose progress can also be simulated: incrProgress moves the value up to the maximum and back down again
   public class RiProgressMon extends javax.swing.ProgressMonitor {
      private int _progressVal = 0;
      private boolean upDn = true;

      public RiProgressMon( Component parent, String msg, String note, int min, int max ) {
        super( parent, msg, note, min, max );
        this.setMillisToDecideToPopup( 100 );
        this.setMillisToPopup( 200 );
      }
      /**
       * Keeps _progressVal in step, so incrProgress continues from an explicitly set value.
       */
      public void setProgress( int p ) {
         _progressVal = p;
         super.setProgress( p );
      }
      /**
       * Bounces between 1 and getMaximum()-1, ignoring the minimum: with maximum 10 it climbs to
       * 9, then falls to 1.
       */
      public void incrProgress() {
         if ( upDn ) {
            _progressVal++;
            if ( _progressVal >= getMaximum() - 1 ) upDn = false;
         } else {
            _progressVal--;
            if ( _progressVal <= 1 ) upDn = true;
         }
         super.setProgress( _progressVal );
      }
   }
