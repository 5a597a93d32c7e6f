/*
 * Callback run once a full-screen ad flow ends, so the caller can continue.
 */
package zalbezo.incomegenerator.manager;

public interface AdsDismissed {

    void dismissed();
}
