// Stand-in for com.baoyz.actionsheet.ActionSheet (ActionSheet library, support-v4 flavour).
package com.baoyz.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons over the bottom of the screen with a cancel button below them. A tap on a
 * button reports its index (in the order given) and closes the sheet; cancel, or a tap outside when
 * allowed, closes it as cancelled. onDismiss is heard on every close.
 */
public class ActionSheet extends Fragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelButtonTitle;
    private String[] otherButtonTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    private View sheetView;
    private boolean dismissed;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (otherButtonTitles == null) {
            // Brought back after the process was restored: nothing to show.
            dismiss();
            return null;
        }
        // The sheet is put straight onto the window's decor view and shown at once, with no
        // slide-in of the panel or fade of the background; the ActionSheet library animates both
        // when the sheet opens and closes.
        sheetView = createView(inflater.getContext());
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        decorView.addView(sheetView);
        return null;
    }

    private View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout background = new FrameLayout(context);
        background.setBackgroundColor(0x80000000);
        background.setClickable(true);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    close(true);
                }
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        int padding = (int) (10 * density);
        panel.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < otherButtonTitles.length; i++) {
            final int index = i;
            TextView button = button(context, otherButtonTitles[i], 0xFF1E88E5);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    close(false);
                }
            });
            panel.addView(button, params(density, 1));
        }
        TextView cancel = button(context, cancelButtonTitle, 0xFFE53935);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        panel.addView(cancel, params(density, 8));
        background.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return background;
    }

    private static LinearLayout.LayoutParams params(float density, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (46 * density));
        params.topMargin = (int) (topMarginDp * density);
        return params;
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFFFFFFF);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setText(text);
        return button;
    }

    private void close(boolean isCancel) {
        if (dismissed) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    public void dismiss() {
        dismissed = true;
        if (sheetView != null && sheetView.getParent() != null) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        if (sheetView != null && sheetView.getParent() != null) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        super.onDestroyView();
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.cancelButtonTitle = cancelButtonTitle;
            actionSheet.otherButtonTitles = otherButtonTitles == null ? new String[0] : otherButtonTitles;
            actionSheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
            actionSheet.listener = listener;
            // The add is committed at once and the sheet never goes on the back stack, unlike the
            // library, which posts the add and also pushes a back-stack entry for the sheet.
            fragmentManager.beginTransaction().add(actionSheet, "actionSheet").commitAllowingStateLoss();
            return actionSheet;
        }
    }
}
