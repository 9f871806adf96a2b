package app.usim.tsm;

/** Marks the object handed to the TSM agent client as its UiListener; it declares no methods. */
public interface UiListener {
}
