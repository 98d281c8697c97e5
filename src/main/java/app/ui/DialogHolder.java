package app.ui;

/**
 * A mutable holder that lets runnables share and clear one progress dialog reference.
 */
public class DialogHolder {
    public ProgressDialog dialog;
}
