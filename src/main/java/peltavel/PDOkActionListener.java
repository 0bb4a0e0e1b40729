/*
 * Sends each action event to PDOkActionListener_okActionPerformed on the MainAppFrame it holds,
 * not to a PrevalenceDialog.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PDOkActionListener implements ActionListener {
    MainAppFrame maf;


    public PDOkActionListener(MainAppFrame maf) {
        this.maf = maf;
    }


    public void actionPerformed(ActionEvent e) {
        maf.PDOkActionListener_okActionPerformed(e);
    }

}
