/*
 * Shows a language picker whose first row is a debug header and whose other rows are the languages
 * passed to setData. The chosen language lives in StorageHelper under "saved_language_locale". A
 * language row click writes it, reads it back into mSavedBean and redraws, so the check mark
 * follows storage rather than in-memory state. Adapter positions are shifted by one for the
 * header, and each language row carries its list index as a view tag for its click handler. Header
 * controls and language clicks go to an optional OnItemClickListener, and each call is skipped
 * while none is set.
 */
package com.tuya.smart.multilingual.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Language rows in display order. Adapter position p shows index p - 1 because position 0 is
     * the header. The adapter owns this list and setData refills it.
     */
    private ArrayList<LanguageBean> mLanguageBeans;
    /**
     * Selection parsed from storage and compared by code and region in onBindViewHolder; null
     * means no row is checked.
     */
    private LanguageBean mSavedBean;

    private static final int VIEW_TYPE_HEAD = 0;

    private static final int VIEW_TYPE_LANGUAGE = 1;

    private OnItemClickListener mOnItemClickListener;

    public MultiLangSelectAdapter(Context context) {
        this.mContext = context;
        mLanguageBeans = new ArrayList<>();
    }

    /**
     * A null list leaves the adapter with only the header row. The saved selection is read again
     * here so check marks match storage after every data change.
     */
    public void setData(List<LanguageBean> languageBeans) {
        mLanguageBeans.clear();
        if (languageBeans != null) {
            mLanguageBeans.addAll(languageBeans);
        }
        mSavedBean = getSavedBean();
        notifyDataSetChanged();
    }

    private LanguageBean getSavedBean() {
        // An empty or missing value means no choice has been stored yet, and a bean built from the
        // system-language label and "auto" twice is returned.
        String lang = StorageHelper.getStringValue("saved_language_locale", "");
        if (TextUtils.isEmpty(lang)) {
            return new LanguageBean(mContext.getString(R.string.ty_debug_language_use_system_lang), "auto", "auto");
        } else {
            // Stored format is "type&&code&&region", written by the language item click handler;
            // fewer than three parts yields null, so no row shows a check mark.
            String[] strings = lang.split("&&");
            if (strings.length > 2) {
                LanguageBean bean = new LanguageBean();
                bean.setLanguageType(strings[0]);
                bean.setLanguageCode(strings[1]);
                bean.setLanguageRegion(strings[2]);
                return bean;
            } else {
                return null;
            }
        }
    }

    /**
     * Runs after the click handler has written storage, so the new selection is read back and
     * every row rebinds. Redrawing only the clicked row would leave the old check mark showing on
     * the previous row.
     */
    private void notifyItemClicked() {
        mSavedBean = getSavedBean();
        notifyDataSetChanged();
    }

    private ArrayList<LanguageBean> getLanguageBeans() {
        return mLanguageBeans;
    }

    /**
     * Callbacks from the header controls (switch, release link and two resource rows), and from a
     * language row once its choice is stored.
     */
    public interface OnItemClickListener {
        void onItemClick();

        void showEntryNameBtnClick(boolean isOpen);

        void onSwitchToReleaseBtnClick();

        void onUpdateResourceBtnClick();

        void onViewResourceBtnClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.multilingual_item_head, parent, false);
            return new LangHeadHolder(headView);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.multilingual_item_lang, parent, false);
        return new LangViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only language rows are bound here. The header sets all its state once in its
        // constructor, so rebinding never refreshes its switch from storage.
        if (holder instanceof LangViewHolder) {
            // Keeps index position - 1 inside the list; e.g. with 3 languages, positions 1 to 3
            // bind indices 0 to 2.
            if (mLanguageBeans.size() + 1 > position) {
                LanguageBean bean = mLanguageBeans.get(position - 1);
                if (null != bean) {
                    LangViewHolder viewHolder = (LangViewHolder) holder;
                    // The list index, not the adapter position, is stored so the click handler can
                    // index mLanguageBeans directly.
                    viewHolder.mLanguageItem.setTag(position - 1);
                    viewHolder.mTvLang.setText(bean.getLanguageType());
                    // The language type is not compared, so two rows with the same code and region
                    // would both show the check.
                    if (mSavedBean != null && mSavedBean.getLanguageCode().equals(bean.getLanguageCode())
                            && mSavedBean.getLanguageRegion().equals(bean.getLanguageRegion())) {
                        viewHolder.mCheckView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mCheckView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a count of 1.
        return mLanguageBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_LANGUAGE;
    }

    public class LangHeadHolder extends RecyclerView.ViewHolder {
        private SwitchButton mKeySwitchBtn;
        private TextView mTvDebugLangTips;
        private RelativeLayout mRlWordsCheck;
        private RelativeLayout mRlWordsLook;


        public LangHeadHolder(@NonNull View itemView) {
            super(itemView);
            mTvDebugLangTips = (TextView) itemView.findViewById(R.id.tv_debug_lang_tips);
            String toRelease = mContext.getString(R.string.ty_debug_language_to_release);
            // The release text is appended last so the span below can cover exactly its tail.
            SpannableString ss = new SpannableString(mContext.getString(R.string.ty_debug_language_tips) + toRelease);
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onSwitchToReleaseBtnClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(TyTheme.INSTANCE.getColor(mContext, R.color.ty_theme_color_m4));
                    ds.setUnderlineText(false);
                }
            };
            // The span runs from ss.length() - toRelease.length() to the end; e.g. tips of 10
            // chars plus release text of 4 chars gives 10 to 14.
            ss.setSpan(span, ss.length() - toRelease.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps a colored box from appearing behind the link while it
            // is pressed.
            mTvDebugLangTips.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            mTvDebugLangTips.setText(ss);
            // Without LinkMovementMethod the TextView would not deliver touches to the
            // ClickableSpan.
            mTvDebugLangTips.setMovementMethod(LinkMovementMethod.getInstance());

            mKeySwitchBtn = (SwitchButton) itemView.findViewById(R.id.sb_boolean);
            // The initial state comes from the stored "debug_key_is_open" flag and is set before
            // the listener is attached, so this code fires no callback for it. This adapter never
            // writes that flag.
            mKeySwitchBtn.setCheckedImmediatelyNoEvent(StorageHelper.getBooleanValue("debug_key_is_open", false));
            mKeySwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.showEntryNameBtnClick(isChecked);
                    }
                }
            });

            mRlWordsCheck = (RelativeLayout) itemView.findViewById(R.id.rl_words_get);
            mRlWordsLook = (RelativeLayout) itemView.findViewById(R.id.rl_words_look);

            mRlWordsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUpdateResourceBtnClick();
                    }
                }
            });

            mRlWordsLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onViewResourceBtnClick();
                    }
                }
            });
        }
    }

    public class LangViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mLanguageItem;
        private TextView mTvLang;
        private ImageView mCheckView;

        public LangViewHolder(@NonNull View itemView) {
            super(itemView);
            mLanguageItem = (RelativeLayout) itemView.findViewById(R.id.rl_item_language);
            mTvLang = (TextView) itemView.findViewById(R.id.tv_lang_name);
            mCheckView = (ImageView) itemView.findViewById(R.id.iv_lang_check);

            mLanguageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The tag is the list index set in onBindViewHolder; the size check below
                    // guards against a list that has since shrunk.
                    int position = (int) v.getTag();
                    ArrayList<LanguageBean> languageBeans = getLanguageBeans();
                    if (languageBeans.size() > position) {
                        LanguageBean bean = languageBeans.get(position);
                        // Only a bean whose code and region are both "auto" marks the choice as
                        // automatic; any other bean clears the flag.
                        if ("auto".equals(bean.getLanguageCode())
                                && "auto".equals(bean.getLanguageRegion())) {
                            StorageHelper.setBooleanValue("saved_language_is_auto", true);
                        } else {
                            StorageHelper.setBooleanValue("saved_language_is_auto", false);
                        }
                        // E.g. type "English", code "en", region "US" is stored as
                        // "English&&en&&US", the form getSavedBean splits. Storage must be written
                        // before notifyItemClicked, which reads it back.
                        StorageHelper.setStringValue("saved_language_locale", bean.getLanguageType() + "&&" + bean.getLanguageCode() + "&&" + bean.getLanguageRegion());
                        notifyItemClicked();
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick();
                        }
                    }
                }
            });
        }
    }
}
