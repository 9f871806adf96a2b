package app.usim.tsm;

/** Marks the object handed to the TSM agent client as its InfoListener; it declares no methods. */
public interface InfoListener {
}
