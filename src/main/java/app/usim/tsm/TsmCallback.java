package app.usim.tsm;

/**
 * Receives the agent state results of a TsmClient.
 */
public interface TsmCallback {
}
