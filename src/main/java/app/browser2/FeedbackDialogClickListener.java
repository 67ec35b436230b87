/*
 * Click handler for FeedbackDialog. Type 0 turns the first view into an input form: it hides the
 * clicked view and two descriptive views, reveals the text field and submit button, saves the
 * field as feedbackInput and attaches a type-2 listener to submit. Type 1 dismisses. Any other
 * type sends non-empty input through FeedbackSender while showing a progress bar.
 */
package app.browser2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import feedback.FeedbackSender;

import selnevia.instagram.video.downloader.photo.R;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final int type;
    public final FeedbackDialog owner;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Button button = null;
        Object obj = null;
        switch (i) {
            case 0:
                FeedbackDialog feedbackDialog = this.owner;
                Intrinsics.checkNotNullParameter(feedbackDialog, "this$0");
                // The clicked view is hidden, so this step cannot be triggered twice from it.
                view.setVisibility(View.GONE);
                View findViewById = feedbackDialog.findViewById(R.id.ivCry);
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }
                View findViewById2 = feedbackDialog.findViewById(R.id.tvDesc);
                if (findViewById2 != null) {
                    findViewById2.setVisibility(View.GONE);
                }
                EditText editText = (EditText) feedbackDialog.findViewById(R.id.editContent);
                if (editText != null) {
                    editText.setVisibility(View.VISIBLE);
                } else {
                    editText = null;
                }
                // Stored even when null, and the submit branch reads this field.
                feedbackDialog.feedbackInput = editText;
                Button button2 = (Button) feedbackDialog.findViewById(R.id.btnSubmit);
                if (button2 != null) {
                    button2.setVisibility(View.VISIBLE);
                    button = button2;
                    // obj is set only when the button exists, so the listener is attached only
                    // then.
                    obj = button;
                }
                if (obj != null) {
                    // Type 2 lands in the default branch, the submit path.
                    button.setOnClickListener(new FeedbackDialogClickListener(feedbackDialog, 2));
                    return;
                }
                return;
            case 1:
                androidx.appcompat.app.AppCompatDialog dialog = this.owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                FeedbackDialog feedbackDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(feedbackDialog2, "this$0");
                EditText editText2 = feedbackDialog2.feedbackInput;
                String valueOf = String.valueOf(editText2 != null ? editText2.getText() : obj);
                // Empty input ends the click with no visible change and nothing sent.
                if (!TextUtils.isEmpty(valueOf)) {
                    feedbackDialog2.binding.progressBar.setVisibility(View.VISIBLE);
                    FeedbackSender feedbackSender = FeedbackSender.INSTANCE;
                    Context context = feedbackDialog2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // Passes the dialog's feedbackText and blankText with the typed text.
                    // FeedbackCallback is bound to this dialog to receive the result.
                    feedbackSender.sendReport(context, feedbackDialog2.feedbackText, feedbackDialog2.blankText, valueOf, new FeedbackDialog.FeedbackCallback(feedbackDialog2));
                    return;
                }
                return;
        }
    }

    public FeedbackDialogClickListener(FeedbackDialog feedbackDialog, int i) {
        this.type = i;
        this.owner = feedbackDialog;
    }
}
