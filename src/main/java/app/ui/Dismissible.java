/*
 * A single-method contract for closing something, so a listener needs no concrete type.
 */
package app.ui;

/**
 * Something a click listener can dismiss, such as RatingDialog.
 */
public interface Dismissible {
    void dismiss();
}
