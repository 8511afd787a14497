package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's message line: play tips and new-record statistics, shown one at a time in turn.
 */
public class MessageView extends TextView {

    /** How long each message stays. */
    private static final long SHOW_TIME = 5000;

    private final List<String> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int shown;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(shown + 1);
        }
    };

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A statistic: its label and value, shown next.
     */
    public void addStat(String label, int value) {
        messages.add(label + ": " + value);
        show(messages.size() - 1);
    }

    /**
     * A tip, count times among the messages.
     */
    public void addTip(String tip, int count) {
        for (int i = 0; i < count; i++) {
            messages.add(tip);
        }
        // the message shown stays; the turn goes on over the new ones
        show(messages.size() == count ? 0 : shown);
    }

    public List<String> getMessages() {
        return messages;
    }

    private void show(int index) {
        shown = index % messages.size();
        setText(messages.get(shown));
        handler.removeCallbacks(next);
        if (messages.size() > 1) {
            handler.postDelayed(next, SHOW_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
