package cn.allezo.dvrlinker.b1w.utils;

/**
 * Lets a page that ended select mode on its own (after a delete or download) tell its screen.
 */
public class EditorAction {

    public interface editorCompleteListener {
        void onEditorComplete();
    }

    private static editorCompleteListener mListener;

    public static void setEditorCompleteListener(editorCompleteListener listener) {
        mListener = listener;
    }

    public static void editorComplete() {
        if (mListener != null) {
            mListener.onEditorComplete();
        }
    }
}
