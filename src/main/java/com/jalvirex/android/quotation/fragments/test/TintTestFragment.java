/*
 * A test screen that tints an image with a color typed into a text field. onCreateView inflates
 * the layout, looks up the image, field and button, then wires the button. The click handler
 * parses the field's text as a decimal int color and applies it through TintUtil. If parsing
 * fails, it picks a random opaque color, applies that and shows its number as the field's hint.
 */
package com.jalvirex.android.quotation.fragments.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.views.utils.TintUtil;

import java.util.Random;

public class TintTestFragment extends TKFragment{

    private ImageView img;
    private EditText edit;
    private Button bt;
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root tag's layout params are not resolved against a
        // container; the view is kept in root for findViews to search.
        root = inflater.inflate(R.layout.test_fragment_tint, null);
        // findViews must run before setListeners, since the listeners dereference edit and bt.
        findViews();
        setListeners();
        return root;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {
        img = (ImageView) root.findViewById(R.id.test_tint_img);
        edit = (EditText) root.findViewById(R.id.test_tint_edit);
        bt = (Button) root.findViewById(R.id.test_tint_ok);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Text is read as a signed decimal int, so a color with full alpha is entered
                    // as a negative number; empty or non-numeric text throws and falls into the
                    // catch.
                    int color = Integer.parseInt(edit.getText().toString());
                    TintUtil.tintImageViewByColor(img, color);
                } catch (Exception e) {
                    // OR with 0xff000000 forces full alpha, and nextInt(0x00ffffff) gives RGB from
                    // 0 to 0xfffffe; the result is negative as an int, e.g. 0xff000000 alone is
                    // -16777216.
                    int ranColor = 0xff000000 | new Random().nextInt(0x00ffffff);
                    TintUtil.tintImageViewByColor(img, ranColor);
                    // The hint shows the decimal value, which can be typed back to reproduce the
                    // same tint.
                    edit.setHint(ranColor + "");
                }
            }
        });
    }

}
