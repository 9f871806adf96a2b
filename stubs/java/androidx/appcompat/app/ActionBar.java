// Stand-in for androidx.appcompat.app.ActionBar (androidx.appcompat, not served): hands on to the framework's.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        bar.hide();
    }
}
