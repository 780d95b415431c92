/*
 * Inherits every behaviour of the CSSJ message tab; the only addition is the tvService label
 * field.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.widget.TextView;

/**
 * The plain message tab: the CSSJ tab, as its binding wires it (no fans or likes entry), with the
 * customer-service label bound.
 */
public class MessageThreeFragment extends MessageThreeFragmentCSSJ {
    TextView tvService;
}
