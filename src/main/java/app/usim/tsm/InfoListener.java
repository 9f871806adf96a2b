package app.usim.tsm;

/**
 * Receives the SIM information answers of a TsmClient.
 */
public interface InfoListener {
}
