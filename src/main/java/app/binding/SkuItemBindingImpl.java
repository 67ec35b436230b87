/*
 * Binds one subscription row, showing a product's price, period label and price-per-week line,
 * from three inputs: a discounted flag, the billing library's SkuDetails and a selected flag. Each
 * setter stores its value, raises one dirty bit, notifies the property and requests a rebind.
 * executeBindings() snapshots and clears the bits, then updates the selection styling, the price
 * texts and the discount state in separate groups, so a change to one input touches only its own
 * views. A null SkuDetails leaves the period and weekly texts as they were but sets the price text
 * to null.
 */
package app.binding;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.billingclient.api.SkuDetails;

import selnevia.instagram.video.downloader.photo.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;

import adapter.BindingAdapters;

/**
 * Binds one SKU row from three inputs: discounted, skuDetails and selected. Each setter sets its
 * own dirty bit, and executeBindings() updates only the views whose bits are set.
 */
public class SkuItemBindingImpl extends SkuItemBinding {

    /**
     * The other slots, 0 to 4, are not listed here; mapBindings fills them from the views' binding
     * tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llSkuDetail, 5);
    }
    /**
     * Bits are 1 discounted, 2 skuDetails, 4 selected and 8 full rebind. The -1 start is replaced
     * by the constructor's invalidateAll() with 8, which every mask in executeBindings() includes.
     */
    public long dirtyFlags = -1L;
    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;

    public SkuItemBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private SkuItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ConstraintLayout) bindings[0], (LinearLayout) bindings[5], (TextView) bindings[4]);
        skuLayout.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        skuText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setSelected(Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        // 2 is the BR id of selected, the same id setVariable() routes to this setter.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setDiscounted(Boolean discounted) {
        this.discounted = discounted;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSkuDetails(SkuDetails details) {
        this.skuDetails = details;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock means a setter that runs while this pass is
        // applying views raises its bit again and gets another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read into locals once, so every group in this pass uses the same values.
        Boolean discounted = this.discounted;
        SkuDetails skuDetails = this.skuDetails;
        Boolean selected = this.selected;

        boolean flag_discounted = false;
        String priceString = null;

        boolean flag_discounted1;
        Drawable backgroundDrawable = null;
        int textColor_mTextPeriod = 0;
        int textColor_mTextWeeklyPrice = 0;
        int textColor_mTextPrice = 0;
        Drawable circle = null;

        // Mask 9 is discounted (1) or a full rebind (8); safeUnbox turns a null Boolean into
        // false.
        long part1 = dirtyFlags & 9L;
        if (part1 != 0) {
            flag_discounted1 = ViewDataBinding.safeUnbox(discounted);

            flag_discounted = flag_discounted1;

        }
        boolean flag_selected = false;
        // Mask 10 is skuDetails (2) or a full rebind; with a null SkuDetails, priceString stays
        // null.
        if ((dirtyFlags & 10L) != 0) {
            if (skuDetails != null) {
                priceString = skuDetails.getPrice();

            }

        }

        // Mask 12 is selected (4) or a full rebind. Each drawable and color is picked by the
        // selected flag, with the selected variants using colorAccent and the unselected ones
        // colorTextSecondary.
        long part2 = dirtyFlags & 12L;
        if (part2 != 0) {
            flag_selected = ViewDataBinding.safeUnbox(selected);

            if (part2 != 0) {
                if (flag_selected) {
                    dirtyFlags |= 32L | 128L | 512L | 2048L;
                } else {
                    dirtyFlags |= 16L | 64L | 256L | 1024L;
                }
                dirtyFlags |= flag_selected ? 8192L : 4096L;
            }

            Context context1;
            if (flag_selected) {
                context1 = skuLayout.getContext();
                backgroundDrawable = AppCompatResources.getDrawable(context1, R.drawable.sku_bg_selected);
            } else {
                context1 = skuLayout.getContext();
                backgroundDrawable = AppCompatResources.getDrawable(context1, R.drawable.sku_bg_normal);
            }
            if(flag_selected) {
                context1 = mboundView1.getContext();
                circle = AppCompatResources.getDrawable(context1, R.drawable.premium_cycle_selected);
            } else {
                context1 = mboundView1.getContext();
                circle = AppCompatResources.getDrawable(context1, R.drawable.premium_cycle_unselect);
            }
            if(flag_selected) {
                textColor_mTextPeriod = getColorFromResource(mboundView2, R.color.colorAccent);
            } else {
                textColor_mTextPeriod = getColorFromResource(mboundView2, R.color.colorTextSecondary);
            }
            if(flag_selected) {
                textColor_mTextWeeklyPrice = getColorFromResource(mboundView3, R.color.colorAccent);
            } else {
                textColor_mTextWeeklyPrice = getColorFromResource(mboundView3, R.color.colorTextSecondary);
            }
            if (flag_selected) {
                textColor_mTextPrice = getColorFromResource(skuText, R.color.colorAccent);
            } else {
                textColor_mTextPrice = getColorFromResource(skuText, R.color.colorTextSecondary);
            }
        }


        // These are applied together because they all depend only on the selected flag; when the
        // bits are absent, the locals above are still null or 0 and must not reach the views.
        if ((12L & dirtyFlags) != 0) {
            skuLayout.setBackground(backgroundDrawable);
            mboundView1.setImageDrawable(circle);
            mboundView2.setTextColor(textColor_mTextPeriod);
            mboundView2.setTypeface(null, flag_selected ? Typeface.BOLD : Typeface.NORMAL);
            mboundView3.setTextColor(textColor_mTextWeeklyPrice);
            skuText.setTextColor(textColor_mTextPrice);
            skuText.setTypeface(null, flag_selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // The period string from the billing library is an ISO 8601 duration such as P1W, and any
        // value not matched below falls to the life_time label.
        if ((10L & dirtyFlags) != 0) {
            if (skuDetails != null) {
                String period = skuDetails.getSubscriptionPeriod();
                int periodText;
                switch (period) {
                    case "P1M":
                    case "P1Y":
                        periodText = R.string.monthly;
                        break;
                    case "P1W":
                        periodText = R.string.weekly;
                        break;
                    default:
                        periodText = R.string.life_time;
                        break;
                }
                mboundView2.setText(periodText);
            }
            if (skuDetails != null) {
                // One specific SKU id hides the per-week line; every other product shows it.
                mboundView3.setVisibility("remove_ads_lifetime_20210518".equals(skuDetails.getSku()) ? View.GONE : View.VISIBLE);
                Context context = mboundView3.getContext();
                String period = skuDetails.getSubscriptionPeriod();
                // number of weeks covered by one billing period
                int weeks;
                // Any period other than P1W or P1M is spread over 52 weeks.
                switch (period) {
                    case "P1W":
                        weeks = 1;
                        break;
                    case "P1M":
                        weeks = 4;
                        break;
                    default:
                        weeks = 52;
                        break;
                }
                String weeklyText;
                // A weekly product reuses the store's formatted price string as is, so no currency
                // symbol lookup or rounding is needed.
                if (weeks == 1) {
                    weeklyText = context.getResources().getString(R.string.equals_to_per_week,
                            skuDetails.getPrice());
                } else {
                    // The per-week amount is micros / weeks / 1,000,000, truncated to two
                    // decimals. For example, 9,990,000 micros monthly gives 9.99 / 4 = 2.4975,
                    // rounded down to 2.49, and 49,990,000 micros over 52 weeks gives 0.9613,
                    // shown as 0.96. The %.2f format uses the default locale, so the decimal
                    // separator may be a comma.
                    String amount = String.format("%.2f", Arrays.copyOf(new Object[]{
                            new BigDecimal((double) skuDetails.getPriceAmountMicros() / weeks / 1000000)
                                    .setScale(2, RoundingMode.DOWN).floatValue()}, 1));
                    String symbol;
                    // Currency.getInstance throws for an unknown or null code; the symbol then
                    // falls back to empty and the line shows the bare amount, such as 2.49.
                    try {
                        symbol = Currency.getInstance(skuDetails.getPriceCurrencyCode()).getSymbol();
                    } catch (Exception e) {
                        e.printStackTrace();
                        symbol = "";
                    }
                    // The symbol goes first with no space, so a symbol of $ and an amount of 2.49
                    // give $2.49, which is then placed into the equals_to_per_week string.
                    String priceStr = String.format(Locale.getDefault(), "%s%s",
                            Arrays.copyOf(new Object[]{symbol, amount}, 2));
                    weeklyText = context.getResources().getString(R.string.equals_to_per_week, priceStr);
                }
                mboundView3.setText(weeklyText);
            }
            // Runs for mask 10 even when skuDetails is null, so clearing SkuDetails also clears
            // the price text.
            TextViewBindingAdapter.setText(skuText, priceString);
        }
        // The discount state goes through the app's BindingAdapters.setSelected on the price text,
        // and only when bit 1 or 8 is set.
        if ((dirtyFlags & 9L) != 0) {

            BindingAdapters.setSelected(skuText, flag_discounted);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings(), and again after any setter or
        // invalidateAll().
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone selects every group in executeBindings().
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR ids: 1 discounted, 2 selected, 3 skuDetails
        switch (variableId) {
            case 1:
                setDiscounted((Boolean) variable);
                return true;
            case 2:
                setSelected((Boolean) variable);
                return true;
            case 3:
                setSkuDetails((SkuDetails) variable);
                return true;
        }
        return false;
    }
}
