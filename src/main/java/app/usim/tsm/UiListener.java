package app.usim.tsm;

/**
 * Receives the service-ready notice of a TsmClient.
 */
public interface UiListener {
}
