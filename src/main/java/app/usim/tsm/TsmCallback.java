package app.usim.tsm;

/** Marks the object handed to the TSM agent client as its TsmCallback; it declares no methods. */
public interface TsmCallback {
}
