/*
 * Builds a row of display cells driven by one SelectableEditText: the characters typed into the
 * input are copied one per cell, and the next empty cell is highlighted. The constructor creates
 * inputLength cells styled from a CPCodeBoxLayoutModel. It then wires four handlers: a selection
 * listener that holds the caret at the end, a TextWatcher that redraws the cells and moves the
 * highlight, a Done action that hides the keyboard, and default click and focus listeners. The
 * input's KEY_LIST_ITEM_INDEX tag records which cell is highlighted. The watcher, the focus
 * listener, clearInput and applyFocusState all read or update it.
 */
package com.zentevia.asiaplay.tv.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zentevia.asiaplay.commonlib.util.CPLog;
import com.zentevia.asiaplay.tv.utils.FocusTool;
import com.zentevia.asiaplay.tv.utils.KeyboardHelper;
import com.zentevia.asiaplay.tv.widget.focus.CPFocusEffectHelper;
import com.zentevia.asiaplay.xl.tv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Multiple input letter boxes on a single row.
 */
public class CPCodeBoxes {
    /**
     * Inflated with attachToRoot false, so the caller has to add it to a parent.
     */
    public final View rootView;
    /**
     * Single source of text for every cell; its tag starts at 0, the index of the first cell.
     */
    public final SelectableEditText input;
    /**
     * Cells keyed by position 0 to inputLength - 1; any other key yields null, which the accessors
     * below treat as a no-op.
     */
    public final Map<Integer, View> cellViews;
    /**
     * Read when the cells are built and again on every highlight and downplay.
     */
    public final CPCodeBoxLayoutModel layoutModel;

    public CPCodeBoxes(Context context, ViewGroup container, int inputLength, CPCodeBoxLayoutModel layoutModel) {
        this(context, container, inputLength, layoutModel, null, null);
    }

    public CPCodeBoxes(Context context, ViewGroup container, int inputLength, CPCodeBoxLayoutModel layoutModel, View.OnFocusChangeListener inputFocusListener, @Nullable final OnInputTextFinishListener onInputTextFinishListener) {
        this(context, container, inputLength, layoutModel, null, inputFocusListener, onInputTextFinishListener);
    }

    public CPCodeBoxes(Context context, ViewGroup container, int inputLength, CPCodeBoxLayoutModel layoutModel, View.OnClickListener inputClickListener, View.OnFocusChangeListener inputFocusListener, @Nullable final OnInputTextFinishListener onInputTextFinishListener) {
        // Lengths outside 1 to 12 are rejected before anything is inflated.
        if (inputLength < 1 || inputLength > 12) {
            throw new IllegalArgumentException("IllegalCodeLength");
        }
        this.layoutModel = layoutModel;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_cp_code_boxes, container, false);
        input = this.rootView.findViewById(R.id.cp_code_box_input);
        // Caps the text at inputLength characters, so no character ever falls past the last cell.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        input.setSelection(0);
        input.setTag(R.id.KEY_LIST_ITEM_INDEX, 0);
        cellViews = new HashMap<>();
        LinearLayout cpCodeBoxContainer = this.rootView.findViewById(R.id.cp_code_box_container);
        for (int i = 0; i < inputLength; i++) {
            View cellView = LayoutInflater.from(context).inflate(R.layout.item_cell_code_box_view, cpCodeBoxContainer, false);
            // Size is overridden only when both width and height are positive; the values are
            // pixels truncated to int.
            if (layoutModel.width > 0 && layoutModel.height > 0) {
                cellView.setLayoutParams(new ViewGroup.LayoutParams((int) layoutModel.width, (int) layoutModel.height));
            }

            if (layoutModel.backgroundColor != -1) {
                cellView.setBackgroundColor(layoutModel.backgroundColor);
            }
            // The cell is added before its margins are read because addView converts a plain
            // ViewGroup.LayoutParams set above into LinearLayout.LayoutParams; reading them first
            // would fail the cast below.
            cpCodeBoxContainer.addView(cellView);
            // Spacing is a left margin on every cell except the first, so four cells with spacing
            // 8 get three gaps, 24 px in all.
            if (layoutModel.cellSpacing > 0 && i > 0) {
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) cellView.getLayoutParams();
                llParams.setMargins((int) layoutModel.cellSpacing, 0, 0, 0);
                cellView.setLayoutParams(llParams);
            }
            CPFocusEffectHelper.setEnhancedFocusType(cellView, 12);
            TextView cellTextTv = cellView.findViewById(R.id.item_cell_code_box_text);
            // setTextSize(float) takes scaled pixels (sp).
            if (layoutModel.textSize > 0) {
                cellTextTv.setTextSize(layoutModel.textSize);
            }
            if (layoutModel.textColor != -1) {
                cellTextTv.setTextColor(layoutModel.textColor);
            }
            if (layoutModel.hintColor != -1) {
                cellTextTv.setHintTextColor(layoutModel.hintColor);
            }
            // Hints are 1-based: cell 0 shows 1 while it is empty.
            if (layoutModel.showIndexHint) {
                cellTextTv.setHint(String.valueOf(i + 1));
            }
            cellViews.put(i, cellView);
        }

        // Keep the EditText selection always at the end of the text
        input.addOnSelectionChangedListener(new SelectableEditText.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged2(int selStart, int selEnd) {
                // With the caret held at the end, keys append to or delete from the end of the
                // text rather than the middle; an empty text holds it at 0.
                input.setSelection((input.getText() != null && !TextUtils.isEmpty(input.getText())) ? input.getText().length() : 0);
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
                // Every cell is rewritten from the whole text on each change; cells past the end
                // get null, which clears them and lets their hint show. With four cells and text
                // 73, the cells read 7, 3, empty, empty.
                for (int i = 0; i < inputLength; i++) {
                    String digit = null;
                    if (i < s.length()) {
                        digit = Character.toString(s.charAt(i));
                    }
                    TextView textView = getCellText(i);
                    if (textView != null) {
                        textView.setText(digit);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int textLength = editable.length();
                // While the code is incomplete, the highlight moves to the first empty cell. With
                // six cells, typing the third character gives length 3, so cell 2 is downplayed,
                // cell 3 is highlighted and the tag becomes 3.
                if (textLength < inputLength) {

                    int highlightedLastTime = (int) input.getTag(R.id.KEY_LIST_ITEM_INDEX);
                    if (highlightedLastTime != textLength) {
                        downplayCodeBox(highlightedLastTime);
                    }
                    highlightCodeBox(textLength);
                    input.setSelection(textLength);
                    input.setTag(R.id.KEY_LIST_ITEM_INDEX, textLength);
                } else {
                    // A full-length text fires this on each change that leaves it full; the tag is
                    // not updated, so the cell lit before stays lit.
                    if (onInputTextFinishListener != null) {
                        onInputTextFinishListener.onInputTextFinish();
                    }
                }
            }
        });
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CPLog.debugValue(CPCodeBoxes.class.getSimpleName(), "onEditorAction " + actionId +
                        ", KeyEvent: " + (event != null ? event.getAction() : null));
                // Done hides the keyboard and consumes the action; any other action returns false
                // so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardHelper.hideSoftKeyboard(input.getContext(), input);
                    return true;
                }

                return false;
            }
        });
        // A supplied click listener replaces this default, which only opens the keyboard.
        View.OnClickListener finalInputClickListener = inputClickListener != null ? inputClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.showSoftKeyboard(input.getContext(), input);
            }
        };
        // A supplied focus listener replaces this default completely, so the keyboard and
        // highlight are no longer handled here; such a caller can drive the cells through
        // applyFocusState.
        View.OnFocusChangeListener finalInputFocusListener = inputFocusListener != null ? inputFocusListener : new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int index = (int) input.getTag(R.id.KEY_LIST_ITEM_INDEX);
                if (hasFocus) {
                    KeyboardHelper.showSoftKeyboard(input.getContext(), input);
                    highlightCodeBox(index);
                } else {
                    KeyboardHelper.hideSoftKeyboard(input.getContext(), input);
                    downplayCodeBox(index);
                }
            }
        };

        FocusTool.setFocusableWithListeners(input, true, finalInputClickListener, finalInputFocusListener);
    }

    public View getRootView() {
        return rootView;
    }

    public EditText getInputView() {
        return input;
    }

    public void clearInput() {
        if (cellViews == null || input == null) {
            return;
        }

        // setText(null) runs the TextWatcher, which empties every cell, downplays the previously
        // tagged cell, highlights cell 0 and resets the tag to 0; focus and the keyboard follow.
        highlightCodeBox(0);
        //clear
        input.setText(null);
        CPFocusEffectHelper.requestFocusOrTriggerFocusEffect(input);
        KeyboardHelper.showSoftKeyboard(input.getContext(), input);
    }

    /**
     * Highlights or downplays the current code box depending on the focus state.
     *
     * @param focus
     */
    public void applyFocusState(boolean focus) {
        // Uses the cell stored in the input's tag, the same one the default focus listener acts
        // on.
        int itemIndex = (int) input.getTag(R.id.KEY_LIST_ITEM_INDEX);
        if (focus) {
            highlightCodeBox(itemIndex);
        } else {
            downplayCodeBox(itemIndex);
        }
    }

    /**
     * Applies each focus colour that is not -1. Since -1 stands for unset, opaque white, whose int
     * value is also -1, cannot be chosen. An index with no cell, such as inputLength, is ignored.
     */
    public final void highlightCodeBox(int index) {
        if (cellViews == null) {
            return;
        }
        View cell = cellViews.get(index);
        if (cell == null) {
            return;
        }
        TextView textTv = cell.findViewById(R.id.item_cell_code_box_text);
        if (textTv == null) {
            return;
        }
        if (layoutModel != null && layoutModel.focusBackgroundColor != -1) {
            cell.setBackgroundColor(layoutModel.focusBackgroundColor);
        }
        if (layoutModel != null && layoutModel.focusTextColor != -1) {
            textTv.setTextColor(layoutModel.focusTextColor);
        }
        if (layoutModel != null && layoutModel.focusHintColor != -1) {
            textTv.setHintTextColor(layoutModel.focusHintColor);
        }
        CPFocusEffectHelper.processFocusEffect(cell, true);
    }

    /**
     * Mirrors highlightCodeBox: it restores the base colours from the layout model, clears the
     * focus effect and skips missing cells the same way.
     */
    public final void downplayCodeBox(int index) {
        if (cellViews == null) {
            return;
        }
        View cell = cellViews.get(index);
        CPLog.debug("downplayCodeBox: " + cell);
        if (cell == null) {
            return;
        }
        TextView textTv = cell.findViewById(R.id.item_cell_code_box_text);
        if (textTv == null) {
            return;
        }
        CPLog.debug("downplayCodeBox: abc");
        if (layoutModel != null && layoutModel.backgroundColor != -1) {
            cell.setBackgroundColor(layoutModel.backgroundColor);
        }
        if (layoutModel != null && layoutModel.textColor != -1) {
            textTv.setTextColor(layoutModel.textColor);
        }
        if (layoutModel != null && layoutModel.hintColor != -1) {
            textTv.setHintTextColor(layoutModel.hintColor);
        }
        CPFocusEffectHelper.processFocusEffect(cell, false);
    }

    /**
     * Returns null for an index without a cell, which onTextChanged checks before writing.
     */
    public final TextView getCellText(int index) {
        if (cellViews == null) {
            return null;
        }
        View cell = cellViews.get(index);
        if (cell == null) {
            return null;
        }
        TextView textTv = cell.findViewById(R.id.item_cell_code_box_text);
        return textTv;
    }

    /**
     * Returns the raw text, which is shorter than inputLength until the code is complete.
     */
    public String getCode() {
        return input.getEditableText().toString();
    }

    public void hideKeyboard() {
        if (cellViews != null && input != null) {
            KeyboardHelper.hideSoftKeyboard(input.getContext(), input);
        }
    }

    public interface OnInputTextFinishListener {
        void onInputTextFinish();
    }

    /**
     * Fields left at 0, -1 or false keep what the item layout defines; width, height and
     * cellSpacing are pixels, and textSize is sp.
     */
    public static class CPCodeBoxLayoutModel {
        public float width = 0;
        public float height = 0;
        @ColorInt
        public int backgroundColor = -1;
        @ColorInt
        public int textColor = -1;
        @ColorInt
        public int hintColor = -1;
        @ColorInt
        public int focusBackgroundColor = -1;
        @ColorInt
        public int focusTextColor = -1;
        @ColorInt
        public int focusHintColor = -1;
        public float textSize = 0;
        public boolean showIndexHint = false;
        public float cellSpacing = 0;
    }
}
