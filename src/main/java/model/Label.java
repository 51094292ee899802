/*
 * Wraps one public, mutable text string, stored exactly as passed to the constructor.
 */
package model;

public class Label {
    public String text;

    public Label(String text) {
        this.text = text;
    }
}
