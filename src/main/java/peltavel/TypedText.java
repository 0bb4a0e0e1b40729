package peltavel;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * The text a field holds once a key typed in it has landed. keyTyped fires before a typed
 * character replaces the selection at the caret, but after a control key such as backspace,
 * delete or a paste has made its edit, so a control key leaves the text as it is.
 */
class TypedText {
  static String of(JTextField field, KeyEvent e) {
    String text = field.getText();
    // Backspace, delete, enter and other control characters have already made their edit.
    if (Character.isISOControl(e.getKeyChar())) {
      return text;
    }
    // With "12", the "2" selected and '5' typed, this gives "15". With no selection, the character
    // goes in at the caret.
    return text.substring(0, field.getSelectionStart()) + e.getKeyChar()
        + text.substring(field.getSelectionEnd());
  }
}
