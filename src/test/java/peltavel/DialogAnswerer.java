package peltavel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs the program opens during a test, as a user would: a file chooser
 * gets the next queued file, an input dialog the next queued value, and every message is noted
 * and closed with OK.
 */
class DialogAnswerer extends Thread {
    /**
     * The single instance starts its thread when the class loads. As a daemon, it does not keep
     * the JVM alive.
     */
    static final DialogAnswerer INSTANCE = new DialogAnswerer();

    final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();
    /** Dialogs seen showing; one is answered a poll after it is first seen, once its show is done. */
    private final Set<Window> seen = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

    private DialogAnswerer() {
        setDaemon(true);
        start();
    }

    public void run() {
        while (true) {
            try {
                // Runs on the event thread. A modal dialog shown there keeps pumping events, so
                // this still runs while it is open.
                SwingUtilities.invokeAndWait(this::answer);
                Thread.sleep(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void answer() {
        for (Window w : Window.getWindows()) {
            // seen.add is true on first sight, which skips that poll and lets the show finish
            // first.
            if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal() || seen.add(w)) {
                continue;
            }
            JFileChooser chooser = find(w, JFileChooser.class);
            JOptionPane pane = find(w, JOptionPane.class);
            if (chooser != null) {
                // Answers are taken in the order dialogs appear, so a test queues them before the
                // action. An empty queue gives null.
                chooser.setSelectedFile((File) answers.poll());
                chooser.approveSelection();
            } else if (pane != null) {
                // Input prompts are noted too, so their text comes before any later message.
                messages.add(String.valueOf(pane.getMessage()));
                if (pane.getWantsInput()) {
                    pane.setInputValue(answers.poll());
                }
                // Setting the value closes the pane's dialog.
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    }

    /**
     * Depth-first; the first match wins.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The messages shown since the last call. */
    static List<String> taken() {
        // The list's own lock keeps a message from arriving between the copy and the clear.
        synchronized (INSTANCE.messages) {
            List<String> shown = new ArrayList<String>(INSTANCE.messages);
            INSTANCE.messages.clear();
            return shown;
        }
    }
}
