package cn.allezo.dvrlinker.b1w.utils;

/**
 * EventBus events.
 */
public class Event {

    /**
     * Select mode switched on or off by a screen, for its page at index tab.
     */
    public static class EditorModelEvent {
        public boolean mode;
        public int tab;

        public EditorModelEvent(boolean mode, int tab) {
            this.mode = mode;
            this.tab = tab;
        }
    }
}
