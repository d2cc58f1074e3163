/*
 * Dialog that shows a title, an info text and an OK button. The constructor stores the texts, and
 * onCreate inflates the layout, binds the views, prepares the window and fills in the content. The
 * OK listener may be set before or after onCreate: it is stored and applied by fillContent, or
 * attached at once if the button already exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class DuplicateDialog extends BaseDialog {

    private String title;

    private String info;

    private TextView titleView;

    private TextView infoView;

    private TextView okButton;

    private View.OnClickListener okClickListener;

    public DuplicateDialog(Context context, String title, String info) {
        super(context);
        this.title = title;
        this.info = info;
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        infoView = (TextView) findViewById(R.id.dialog_info);
        okButton = (TextView) findViewById(R.id.okButton);
    }

    /**
     * A null title or info leaves the layout's own text in place.
     */
    private void fillContent(String title, String info) {
        if (title != null) {
            titleView.setText(title);
        }

        if (info != null) {
            infoView.setText(info);
        }

        if (okClickListener != null) {
            okButton.setOnClickListener(okClickListener);
        }
    }

    /**
     * Before onCreate the button is still null, so the listener is only stored here and attached
     * later by fillContent.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        this.okClickListener = listener;
        if (okButton != null) {
            okButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lorvaria.cleaner.R.layout.duplicate_dialog2);
        // The views must be bound before fillContent, which writes into them.
        bindViews();
        initWindow();
        fillContent(title, info);
    }
}
