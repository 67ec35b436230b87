package app.binding;

import android.view.View;
import selnevia.instagram.video.downloader.photo.R;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TitleListBindingBase extends ViewDataBinding
{
    public static final int NONE = 0;
    public final RecyclerView rvList;
    public final TextView tvChange;

    /**
     * the last TextView is taken but not kept; DialogLanguageBindingImpl passes tvTitle there, so only
     * rvList and tvChange become fields
     */
    public TitleListBindingBase(final Object o, final View view, final int n, final RecyclerView rvList, final TextView tvChange, final TextView textView) {
        super(o, view, n);
        this.rvList = rvList;
        this.tvChange = tvChange;
    }

    /**
     * Inflates dialog_language with no parent.
     */
    public static TitleListBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_language, null, false, null);
    }
}
