/*
 * Gathers app-wide helpers and constants that share no mutable fields; every field is a static
 * final constant. The int arrays list Android attribute ids grouped by widget kind, and the Symbol
 * fields are fixed marker objects. An instance acts as a Gson ObjectConstructor that yields sorted
 * maps, and its fetchNews method downloads a JSON array for the device's country, parses each
 * element into a NewsEntity and passes the list to a ResultCallback. The static methods stand
 * alone and need no call order: connector id/name list, cache directory choice, user-agent string,
 * argument and state checks, primitive-to-boxed class mapping, and copying an ancestor's hint into
 * EditorInfo.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import app.callbacks.DataResultConsumer;
import app.charger.model.IdNamePair;
import app.charger.model.NewsEntity;

import charger.model.ConnectorType;
import charger.model.Country;

import com.google.android.gms.common.api.Status;

import text.TextUtil;

import tasks.TaskResult;

import errors.StatusException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import k8.s_2;

import kotlinx.coroutines.internal.Symbol;

import location.LocationSource;

import network.NetworkConfig;

import com.google.gson.internal.ObjectConstructor;

import logging.Logger;

import agent.ClientVersion;

import util.ResultCallback;

import util.CameraPositionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only construct() and fetchNews do work on an instance; every other helper is static and usable
 * without one.
 */
public class AppUtils implements ObjectConstructor<Object> {

    /**
     * Mixes framework attributes (android.R.attr) with app-defined ones, so one lookup can read
     * both; in a TypedArray obtained from an array like this, an attribute's index is its
     * position, e.g. elevation at index 3 here, so inserting or reordering entries shifts every
     * later index.
     */
    public static final int[] appBarAttrs = {
            android.R.attr.background,
            android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster,
            com.brivitro.android.WattsUp.R.attr.elevation,
            com.brivitro.android.WattsUp.R.attr.expanded,
            com.brivitro.android.WattsUp.R.attr.liftOnScroll,
            com.brivitro.android.WattsUp.R.attr.liftOnScrollTargetViewId,
            com.brivitro.android.WattsUp.R.attr.statusBarForeground
    };

    /**
     * Read with a layout-params lookup rather than the widget's own attributes, which is why it is
     * kept apart from appBarAttrs.
     */
    public static final int[] appBarLayoutParamsAttrs = {
            com.brivitro.android.WattsUp.R.attr.layout_scrollEffect,
            com.brivitro.android.WattsUp.R.attr.layout_scrollFlags,
            com.brivitro.android.WattsUp.R.attr.layout_scrollInterpolator
    };

    /**
     * Framework size limits come first (maxWidth at 0, maxHeight at 1, elevation at 2), followed
     * by the app-defined behavior_* and window-inset padding attributes.
     */
    public static final int[] bottomSheetAttrs = {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.elevation,
            com.brivitro.android.WattsUp.R.attr.backgroundTint,
            com.brivitro.android.WattsUp.R.attr.behavior_draggable,
            com.brivitro.android.WattsUp.R.attr.behavior_expandedOffset,
            com.brivitro.android.WattsUp.R.attr.behavior_fitToContents,
            com.brivitro.android.WattsUp.R.attr.behavior_halfExpandedRatio,
            com.brivitro.android.WattsUp.R.attr.behavior_hideable,
            com.brivitro.android.WattsUp.R.attr.behavior_peekHeight,
            com.brivitro.android.WattsUp.R.attr.behavior_saveFlags,
            com.brivitro.android.WattsUp.R.attr.behavior_skipCollapsed,
            com.brivitro.android.WattsUp.R.attr.gestureInsetBottomIgnored,
            com.brivitro.android.WattsUp.R.attr.paddingBottomSystemWindowInsets,
            com.brivitro.android.WattsUp.R.attr.paddingLeftSystemWindowInsets,
            com.brivitro.android.WattsUp.R.attr.paddingRightSystemWindowInsets,
            com.brivitro.android.WattsUp.R.attr.paddingTopSystemWindowInsets,
            com.brivitro.android.WattsUp.R.attr.shapeAppearance,
            com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay
    };

    /**
     * The list is long, so code reading by position must match its index to this order exactly;
     * textAppearance sits at 0 and textStartPadding at the end.
     */
    public static final int[] chipAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.checkable,
            com.brivitro.android.WattsUp.R.attr.checkedIcon,
            com.brivitro.android.WattsUp.R.attr.checkedIconEnabled,
            com.brivitro.android.WattsUp.R.attr.checkedIconTint,
            com.brivitro.android.WattsUp.R.attr.checkedIconVisible,
            com.brivitro.android.WattsUp.R.attr.chipBackgroundColor,
            com.brivitro.android.WattsUp.R.attr.chipCornerRadius,
            com.brivitro.android.WattsUp.R.attr.chipEndPadding,
            com.brivitro.android.WattsUp.R.attr.chipIcon,
            com.brivitro.android.WattsUp.R.attr.chipIconEnabled,
            com.brivitro.android.WattsUp.R.attr.chipIconSize,
            com.brivitro.android.WattsUp.R.attr.chipIconTint,
            com.brivitro.android.WattsUp.R.attr.chipIconVisible,
            com.brivitro.android.WattsUp.R.attr.chipMinHeight,
            com.brivitro.android.WattsUp.R.attr.chipMinTouchTargetSize,
            com.brivitro.android.WattsUp.R.attr.chipStartPadding,
            com.brivitro.android.WattsUp.R.attr.chipStrokeColor,
            com.brivitro.android.WattsUp.R.attr.chipStrokeWidth,
            com.brivitro.android.WattsUp.R.attr.chipSurfaceColor,
            com.brivitro.android.WattsUp.R.attr.closeIcon,
            com.brivitro.android.WattsUp.R.attr.closeIconEnabled,
            com.brivitro.android.WattsUp.R.attr.closeIconEndPadding,
            com.brivitro.android.WattsUp.R.attr.closeIconSize,
            com.brivitro.android.WattsUp.R.attr.closeIconStartPadding,
            com.brivitro.android.WattsUp.R.attr.closeIconTint,
            com.brivitro.android.WattsUp.R.attr.closeIconVisible,
            com.brivitro.android.WattsUp.R.attr.ensureMinTouchTargetSize,
            com.brivitro.android.WattsUp.R.attr.hideMotionSpec,
            com.brivitro.android.WattsUp.R.attr.iconEndPadding,
            com.brivitro.android.WattsUp.R.attr.iconStartPadding,
            com.brivitro.android.WattsUp.R.attr.rippleColor,
            com.brivitro.android.WattsUp.R.attr.shapeAppearance,
            com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay,
            com.brivitro.android.WattsUp.R.attr.showMotionSpec,
            com.brivitro.android.WattsUp.R.attr.textEndPadding,
            com.brivitro.android.WattsUp.R.attr.textStartPadding
    };

    /**
     * Holds only app-defined attributes for the group's selection rules and spacing.
     */
    public static final int[] chipGroupAttrs = {
            com.brivitro.android.WattsUp.R.attr.checkedChip,
            com.brivitro.android.WattsUp.R.attr.chipSpacing,
            com.brivitro.android.WattsUp.R.attr.chipSpacingHorizontal,
            com.brivitro.android.WattsUp.R.attr.chipSpacingVertical,
            com.brivitro.android.WattsUp.R.attr.selectionRequired,
            com.brivitro.android.WattsUp.R.attr.singleLine,
            com.brivitro.android.WattsUp.R.attr.singleSelection
    };

    public static final int[] clockFaceAttrs = {
            com.brivitro.android.WattsUp.R.attr.clockFaceBackgroundColor,
            com.brivitro.android.WattsUp.R.attr.clockNumberTextColor
    };

    public static final int[] clockHandAttrs = {
            com.brivitro.android.WattsUp.R.attr.clockHandColor,
            com.brivitro.android.WattsUp.R.attr.materialCircleRadius,
            com.brivitro.android.WattsUp.R.attr.selectorSize
    };

    /**
     * Shares behavior_autoHide with fabAutoHideAttrs, but the two arrays give it different
     * indices: 0 in both cases here, since it comes first in each.
     */
    public static final int[] fabBehaviorAttrs = {
            com.brivitro.android.WattsUp.R.attr.behavior_autoHide,
            com.brivitro.android.WattsUp.R.attr.behavior_autoShrink
    };

    /**
     * android.R.attr.enabled occupies index 0, so the app-defined button attributes start at index
     * 1.
     */
    public static final int[] floatingActionButtonAttrs = {
            android.R.attr.enabled,
            com.brivitro.android.WattsUp.R.attr.backgroundTint,
            com.brivitro.android.WattsUp.R.attr.backgroundTintMode,
            com.brivitro.android.WattsUp.R.attr.borderWidth,
            com.brivitro.android.WattsUp.R.attr.elevation,
            com.brivitro.android.WattsUp.R.attr.ensureMinTouchTargetSize,
            com.brivitro.android.WattsUp.R.attr.fabCustomSize,
            com.brivitro.android.WattsUp.R.attr.fabSize,
            com.brivitro.android.WattsUp.R.attr.hideMotionSpec,
            com.brivitro.android.WattsUp.R.attr.hoveredFocusedTranslationZ,
            com.brivitro.android.WattsUp.R.attr.maxImageSize,
            com.brivitro.android.WattsUp.R.attr.pressedTranslationZ,
            com.brivitro.android.WattsUp.R.attr.rippleColor,
            com.brivitro.android.WattsUp.R.attr.shapeAppearance,
            com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay,
            com.brivitro.android.WattsUp.R.attr.showMotionSpec,
            com.brivitro.android.WattsUp.R.attr.useCompatPadding
    };

    /**
     * Single-entry arrays such as this one have exactly one readable index, 0.
     */
    public static final int[] fabAutoHideAttrs = {com.brivitro.android.WattsUp.R.attr.behavior_autoHide};
    public static final int[] flowLayoutAttrs = {com.brivitro.android.WattsUp.R.attr.itemSpacing, com.brivitro.android.WattsUp.R.attr.lineSpacing};
    public static final int[] foregroundAttrs = {android.R.attr.foreground, android.R.attr.foregroundGravity, com.brivitro.android.WattsUp.R.attr.foregroundInsidePadding};
    public static final int[] inputTypeAttrs = {android.R.attr.inputType};

    /**
     * Inset attributes sit at indices 1 to 4 in left, right, top, bottom order, matching the
     * framework attribute names rather than alphabetical order.
     */
    public static final int[] materialButtonAttrs = {
            android.R.attr.background,
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            android.R.attr.checkable,
            com.brivitro.android.WattsUp.R.attr.backgroundTint,
            com.brivitro.android.WattsUp.R.attr.backgroundTintMode,
            com.brivitro.android.WattsUp.R.attr.cornerRadius,
            com.brivitro.android.WattsUp.R.attr.elevation,
            com.brivitro.android.WattsUp.R.attr.icon,
            com.brivitro.android.WattsUp.R.attr.iconGravity,
            com.brivitro.android.WattsUp.R.attr.iconPadding,
            com.brivitro.android.WattsUp.R.attr.iconSize,
            com.brivitro.android.WattsUp.R.attr.iconTint,
            com.brivitro.android.WattsUp.R.attr.iconTintMode,
            com.brivitro.android.WattsUp.R.attr.rippleColor,
            com.brivitro.android.WattsUp.R.attr.shapeAppearance,
            com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay,
            com.brivitro.android.WattsUp.R.attr.strokeColor,
            com.brivitro.android.WattsUp.R.attr.strokeWidth
    };

    public static final int[] materialButtonToggleGroupAttrs = {
            com.brivitro.android.WattsUp.R.attr.checkedButton,
            com.brivitro.android.WattsUp.R.attr.selectionRequired,
            com.brivitro.android.WattsUp.R.attr.singleSelection
    };

    /**
     * windowFullscreen comes from the framework and is listed first; the day and year style
     * attributes follow.
     */
    public static final int[] materialCalendarAttrs = {
            android.R.attr.windowFullscreen,
            com.brivitro.android.WattsUp.R.attr.dayInvalidStyle,
            com.brivitro.android.WattsUp.R.attr.daySelectedStyle,
            com.brivitro.android.WattsUp.R.attr.dayStyle,
            com.brivitro.android.WattsUp.R.attr.dayTodayStyle,
            com.brivitro.android.WattsUp.R.attr.nestedScrollable,
            com.brivitro.android.WattsUp.R.attr.rangeFillColor,
            com.brivitro.android.WattsUp.R.attr.yearSelectedStyle,
            com.brivitro.android.WattsUp.R.attr.yearStyle,
            com.brivitro.android.WattsUp.R.attr.yearTodayStyle
    };

    /**
     * Shares the four framework inset attributes with materialButtonAttrs, but at indices 0 to 3
     * here instead of 1 to 4.
     */
    public static final int[] menuItemAttrs = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            com.brivitro.android.WattsUp.R.attr.itemFillColor,
            com.brivitro.android.WattsUp.R.attr.itemShapeAppearance,
            com.brivitro.android.WattsUp.R.attr.itemShapeAppearanceOverlay,
            com.brivitro.android.WattsUp.R.attr.itemStrokeColor,
            com.brivitro.android.WattsUp.R.attr.itemStrokeWidth,
            com.brivitro.android.WattsUp.R.attr.itemTextColor
    };

    /**
     * Has the same contents as checkboxAttrs on the next line, but the two are separate array
     * objects, so writing into one does not change the other.
     */
    public static final int[] checkableButtonAttrs = {com.brivitro.android.WattsUp.R.attr.buttonTint, com.brivitro.android.WattsUp.R.attr.useMaterialThemeColors};
    public static final int[] checkboxAttrs = {com.brivitro.android.WattsUp.R.attr.buttonTint, com.brivitro.android.WattsUp.R.attr.useMaterialThemeColors};
    public static final int[] shapeAppearanceAttrs = {com.brivitro.android.WattsUp.R.attr.shapeAppearance, com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay};

    /**
     * Both android.R.attr.lineHeight and the app-defined lineHeight are listed; they are distinct
     * ids, so each gets its own index (1 and 2).
     */
    public static final int[] lineHeightTextAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, com.brivitro.android.WattsUp.R.attr.lineHeight};
    /**
     * Same as lineHeightTextAttrs except that index 0 holds textAppearance instead of
     * letterSpacing.
     */
    public static final int[] textAppearanceLineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, com.brivitro.android.WattsUp.R.attr.lineHeight};

    public static final int[] materialToolbarAttrs = {com.brivitro.android.WattsUp.R.attr.navigationIconTint, com.brivitro.android.WattsUp.R.attr.subtitleCentered, com.brivitro.android.WattsUp.R.attr.titleCentered};

    public static final int[] circleRadiusAttrs = {com.brivitro.android.WattsUp.R.attr.materialCircleRadius};
    public static final int[] overlapTopAttrs = {com.brivitro.android.WattsUp.R.attr.behavior_overlapTop};

    /**
     * A corner attribute with no side, such as cornerSize, sits next to its four per-corner forms,
     * so a reader can take a shared value and then the per-corner ones.
     */
    public static final int[] shapeCornerAttrs = {
            com.brivitro.android.WattsUp.R.attr.cornerFamily,
            com.brivitro.android.WattsUp.R.attr.cornerFamilyBottomLeft,
            com.brivitro.android.WattsUp.R.attr.cornerFamilyBottomRight,
            com.brivitro.android.WattsUp.R.attr.cornerFamilyTopLeft,
            com.brivitro.android.WattsUp.R.attr.cornerFamilyTopRight,
            com.brivitro.android.WattsUp.R.attr.cornerSize,
            com.brivitro.android.WattsUp.R.attr.cornerSizeBottomLeft,
            com.brivitro.android.WattsUp.R.attr.cornerSizeBottomRight,
            com.brivitro.android.WattsUp.R.attr.cornerSizeTopLeft,
            com.brivitro.android.WattsUp.R.attr.cornerSizeTopRight
    };

    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth,
            com.brivitro.android.WattsUp.R.attr.actionTextColorAlpha,
            com.brivitro.android.WattsUp.R.attr.animationMode,
            com.brivitro.android.WattsUp.R.attr.backgroundOverlayColorAlpha,
            com.brivitro.android.WattsUp.R.attr.backgroundTint,
            com.brivitro.android.WattsUp.R.attr.backgroundTintMode,
            com.brivitro.android.WattsUp.R.attr.elevation,
            com.brivitro.android.WattsUp.R.attr.maxActionInlineWidth
    };

    /**
     * Framework text attributes take indices 0 to 11; the app-defined fontFamily at 12 is a
     * different id from android.R.attr.fontFamily at 10.
     */
    public static final int[] textAppearanceAttrs = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.brivitro.android.WattsUp.R.attr.fontFamily,
            com.brivitro.android.WattsUp.R.attr.fontVariationSettings,
            com.brivitro.android.WattsUp.R.attr.textAllCaps,
            com.brivitro.android.WattsUp.R.attr.textLocale
    };

    public static final int[] textInputFocusAttrs = {com.brivitro.android.WattsUp.R.attr.textInputLayoutFocusedRectEnabled};

    /**
     * The longest array here; hint is at index 4, and the app-defined box, counter, icon, error,
     * helper, placeholder, prefix and suffix attributes follow in alphabetical order.
     */
    public static final int[] textInputLayoutAttrs = {
            android.R.attr.enabled,
            android.R.attr.textColorHint,
            android.R.attr.maxWidth,
            android.R.attr.minWidth,
            android.R.attr.hint,
            com.brivitro.android.WattsUp.R.attr.boxBackgroundColor,
            com.brivitro.android.WattsUp.R.attr.boxBackgroundMode,
            com.brivitro.android.WattsUp.R.attr.boxCollapsedPaddingTop,
            com.brivitro.android.WattsUp.R.attr.boxCornerRadiusBottomEnd,
            com.brivitro.android.WattsUp.R.attr.boxCornerRadiusBottomStart,
            com.brivitro.android.WattsUp.R.attr.boxCornerRadiusTopEnd,
            com.brivitro.android.WattsUp.R.attr.boxCornerRadiusTopStart,
            com.brivitro.android.WattsUp.R.attr.boxStrokeColor,
            com.brivitro.android.WattsUp.R.attr.boxStrokeErrorColor,
            com.brivitro.android.WattsUp.R.attr.boxStrokeWidth,
            com.brivitro.android.WattsUp.R.attr.boxStrokeWidthFocused,
            com.brivitro.android.WattsUp.R.attr.counterEnabled,
            com.brivitro.android.WattsUp.R.attr.counterMaxLength,
            com.brivitro.android.WattsUp.R.attr.counterOverflowTextAppearance,
            com.brivitro.android.WattsUp.R.attr.counterOverflowTextColor,
            com.brivitro.android.WattsUp.R.attr.counterTextAppearance,
            com.brivitro.android.WattsUp.R.attr.counterTextColor,
            com.brivitro.android.WattsUp.R.attr.endIconCheckable,
            com.brivitro.android.WattsUp.R.attr.endIconContentDescription,
            com.brivitro.android.WattsUp.R.attr.endIconDrawable,
            com.brivitro.android.WattsUp.R.attr.endIconMode,
            com.brivitro.android.WattsUp.R.attr.endIconTint,
            com.brivitro.android.WattsUp.R.attr.endIconTintMode,
            com.brivitro.android.WattsUp.R.attr.errorContentDescription,
            com.brivitro.android.WattsUp.R.attr.errorEnabled,
            com.brivitro.android.WattsUp.R.attr.errorIconDrawable,
            com.brivitro.android.WattsUp.R.attr.errorIconTint,
            com.brivitro.android.WattsUp.R.attr.errorIconTintMode,
            com.brivitro.android.WattsUp.R.attr.errorTextAppearance,
            com.brivitro.android.WattsUp.R.attr.errorTextColor,
            com.brivitro.android.WattsUp.R.attr.expandedHintEnabled,
            com.brivitro.android.WattsUp.R.attr.helperText,
            com.brivitro.android.WattsUp.R.attr.helperTextEnabled,
            com.brivitro.android.WattsUp.R.attr.helperTextTextAppearance,
            com.brivitro.android.WattsUp.R.attr.helperTextTextColor,
            com.brivitro.android.WattsUp.R.attr.hintAnimationEnabled,
            com.brivitro.android.WattsUp.R.attr.hintEnabled,
            com.brivitro.android.WattsUp.R.attr.hintTextAppearance,
            com.brivitro.android.WattsUp.R.attr.hintTextColor,
            com.brivitro.android.WattsUp.R.attr.passwordToggleContentDescription,
            com.brivitro.android.WattsUp.R.attr.passwordToggleDrawable,
            com.brivitro.android.WattsUp.R.attr.passwordToggleEnabled,
            com.brivitro.android.WattsUp.R.attr.passwordToggleTint,
            com.brivitro.android.WattsUp.R.attr.passwordToggleTintMode,
            com.brivitro.android.WattsUp.R.attr.placeholderText,
            com.brivitro.android.WattsUp.R.attr.placeholderTextAppearance,
            com.brivitro.android.WattsUp.R.attr.placeholderTextColor,
            com.brivitro.android.WattsUp.R.attr.prefixText,
            com.brivitro.android.WattsUp.R.attr.prefixTextAppearance,
            com.brivitro.android.WattsUp.R.attr.prefixTextColor,
            com.brivitro.android.WattsUp.R.attr.shapeAppearance,
            com.brivitro.android.WattsUp.R.attr.shapeAppearanceOverlay,
            com.brivitro.android.WattsUp.R.attr.startIconCheckable,
            com.brivitro.android.WattsUp.R.attr.startIconContentDescription,
            com.brivitro.android.WattsUp.R.attr.startIconDrawable,
            com.brivitro.android.WattsUp.R.attr.startIconTint,
            com.brivitro.android.WattsUp.R.attr.startIconTintMode,
            com.brivitro.android.WattsUp.R.attr.suffixText,
            com.brivitro.android.WattsUp.R.attr.suffixTextAppearance,
            com.brivitro.android.WattsUp.R.attr.suffixTextColor
    };

    public static final int[] materialThemeTextAttrs = {
            android.R.attr.textAppearance,
            com.brivitro.android.WattsUp.R.attr.enforceMaterialTheme,
            com.brivitro.android.WattsUp.R.attr.enforceTextAppearance
    };
    /**
     * minWidth and minHeight come from the framework at indices 0 and 1; the card and content
     * padding attributes follow.
     */
    public static final int[] cardViewAttrs = {
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            com.brivitro.android.WattsUp.R.attr.cardBackgroundColor,
            com.brivitro.android.WattsUp.R.attr.cardCornerRadius,
            com.brivitro.android.WattsUp.R.attr.cardElevation,
            com.brivitro.android.WattsUp.R.attr.cardMaxElevation,
            com.brivitro.android.WattsUp.R.attr.cardPreventCornerOverlap,
            com.brivitro.android.WattsUp.R.attr.cardUseCompatPadding,
            com.brivitro.android.WattsUp.R.attr.contentPadding,
            com.brivitro.android.WattsUp.R.attr.contentPaddingBottom,
            com.brivitro.android.WattsUp.R.attr.contentPaddingLeft,
            com.brivitro.android.WattsUp.R.attr.contentPaddingRight,
            com.brivitro.android.WattsUp.R.attr.contentPaddingTop
    };
    public static final int[] coordinatorLayoutAttrs = {
            com.brivitro.android.WattsUp.R.attr.keylines,
            com.brivitro.android.WattsUp.R.attr.statusBarBackground
    };
    /**
     * layout_gravity is the only framework attribute and sits at index 0; anchor, behavior, inset
     * and keyline attributes follow.
     */
    public static final int[] coordinatorLayoutParamsAttrs = {
            android.R.attr.layout_gravity,
            com.brivitro.android.WattsUp.R.attr.layout_anchor,
            com.brivitro.android.WattsUp.R.attr.layout_anchorGravity,
            com.brivitro.android.WattsUp.R.attr.layout_behavior,
            com.brivitro.android.WattsUp.R.attr.layout_dodgeInsetEdges,
            com.brivitro.android.WattsUp.R.attr.layout_insetEdge,
            com.brivitro.android.WattsUp.R.attr.layout_keyline
    };

    /**
     * Each Symbol is a separate object compared by reference; its string only labels it when
     * printed, so a new Symbol with the same text would not match these.
     */
    public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");
    public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");
    public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol sealed = new Symbol("SEALED");
    public static final s_2 sentinel = new s_2();
    public static final Symbol undefined = new Symbol("UNDEFINED");
    public static final Symbol reusableClaimed = new Symbol("REUSABLE_CLAIMED");


    /**
     * Lifecycle-style hook with an empty body; calling it changes no state.
     */
    public void onStart() {
    }

    public void onPause() {
    }

    public void onImageLoaded(Bitmap bitmap) {
    }

    /**
     * The result is cast to Boolean and unboxed, so a false value leads to a StatusException built
     * from status code 13 and the message, a null result leads to a NullPointerException, and a
     * non-Boolean result leads to a ClassCastException.
     */
    public void removeListener(TaskResult result) throws StatusException {
        if (!(Boolean) result.getResult()) {
            throw new StatusException(new Status(13, "listener already unregistered"));
        }
    }

    // Supplies a sorted map instance
    @Override
    public Object construct() {
        // Each call returns a new empty TreeMap, so results never share entries; its keys are kept
        // in natural order, so they must be mutually Comparable or put throws ClassCastException.
        return new TreeMap();
    }

    /**
     * Builds a new list on every call, in ascending id order; ids are not contiguous (12, 19 and
     * 20 are absent and the last two jump to 1036 and 1037), so list position is not the id, e.g.
     * id 13 "europlug" is at position 12.
     */
    public static List connectorTypes() {
        List<IdNamePair> result = new ArrayList<>();
        // Id 0 takes its name from the first alias of ConnectorType.UNKNOWN instead of a literal,
        // so the two stay in step.
        result.add(new IdNamePair(0L, ConnectorType.UNKNOWN.aliases[0]));
        result.add(new IdNamePair(1L, "j1772"));
        result.add(new IdNamePair(2L, "chademo"));
        result.add(new IdNamePair(3L, "bs1363"));
        result.add(new IdNamePair(4L, "commando"));
        result.add(new IdNamePair(5L, "lpInductive"));
        result.add(new IdNamePair(6L, "spInductive"));
        result.add(new IdNamePair(7L, "avcon"));
        result.add(new IdNamePair(8L, "teslaRoadster"));
        result.add(new IdNamePair(9L, "nema520R"));
        result.add(new IdNamePair(10L, "nema1430"));
        result.add(new IdNamePair(11L, "nema1450"));
        result.add(new IdNamePair(13L, "europlug"));
        result.add(new IdNamePair(14L, "nema620"));
        result.add(new IdNamePair(15L, "nema615"));
        result.add(new IdNamePair(16L, "cee3pin"));
        result.add(new IdNamePair(17L, "cee5pin"));
        result.add(new IdNamePair(18L, "cee7pin"));
        result.add(new IdNamePair(21L, "xlr4"));
        result.add(new IdNamePair(22L, "nema515r"));
        result.add(new IdNamePair(23L, "cee75"));
        result.add(new IdNamePair(24L, "wireless"));
        result.add(new IdNamePair(25L, "mennekes2"));
        result.add(new IdNamePair(26L, "scame"));
        result.add(new IdNamePair(27L, "teslaS"));
        result.add(new IdNamePair(28L, "ceeSchuko"));
        result.add(new IdNamePair(29L, "as3112"));
        result.add(new IdNamePair(30L, "teslaModel2"));
        result.add(new IdNamePair(31L, "teslaBattery"));
        result.add(new IdNamePair(32L, "saeComboDC"));
        result.add(new IdNamePair(33L, "ccs2"));
        result.add(new IdNamePair(34L, "iec60309_3"));
        result.add(new IdNamePair(35L, "iec60309_5"));
        result.add(new IdNamePair(36L, "scame3A"));
        result.add(new IdNamePair(1036L, "mennekes2Tethered"));
        result.add(new IdNamePair(1037L, "sec1011J"));
        return result;
    }

    // Prefers the app's external cache directory (marked with .nomedia), falling back to the internal one
    public static File resolveCacheDir(Context context, boolean preferExternal) {
        // isMounted ends up true only when external storage is mounted, preferExternal is set and
        // the write permission is held.
        boolean isMounted;
        String externalStorageState;
        File externalStorageDirectory;
        File externalCacheDir;
        File cacheDir;
        try {
            // Any failure reading the storage state leaves an empty string, which never equals
            // "mounted", so the external branch is skipped.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException | IncompatibleClassChangeError ignored) {
            externalStorageState = "";
        }
        if (preferExternal && "mounted".equals(externalStorageState)) {
            // checkCallingOrSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0,
            // when the permission is held.
            isMounted = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        } else {
            isMounted = false;
        }
        if (isMounted) {
            externalStorageDirectory = Environment.getExternalStorageDirectory();
            String packageName = context.getPackageName();
            // Builds <external root>/Android/data/<package>/cache, e.g. package com.example.app
            // gives <root>/Android/data/com.example.app/cache.
            externalCacheDir = new File(new File(new File(new File(externalStorageDirectory, "Android"), "data"), packageName), "cache");
            cacheDir = externalCacheDir;
            // A directory that already exists is reused as is; the .nomedia marker is only
            // attempted when this call creates the directory.
            if (!externalCacheDir.exists()) {
                if (externalCacheDir.mkdirs()) {
                    try {
                        // The boolean from createNewFile is ignored, and an IOException is only
                        // logged at INFO, so the new directory is still returned without the
                        // marker.
                        new File(externalCacheDir, ".nomedia").createNewFile();
                    } catch (IOException ignored) {
                        Logger.logFormat(Log.INFO, null, "Can't create \".nomedia\" file in application external cache directory");
                    }
                } else {
                    Logger.logFormat(Log.WARN, null, "Unable to create external cache directory");
                    // A failed mkdirs clears the choice so that the internal cache below is used
                    // instead.
                    cacheDir = null;
                }
            }
        } else {
            cacheDir = null;
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Last resort when getCacheDir gives null; the path is built from the package name and is
        // not created here, so callers may get a directory that does not exist yet.
        if (cacheDir == null) {
            String cachePath = "/data/data/" + context.getPackageName() + "/cache/";
            Logger.logFormat(Log.WARN, null, "Can't define system cache directory! '%s' will be used.", cachePath);
            cacheDir = new File(cachePath);
        }
        // The chain of fallbacks means the result is never null.
        return cacheDir;
    }

    public static String buildUserAgent(String appName) {
        String osName = System.getProperty("os.name");
        String osVersion = System.getProperty("os.version");
        String osArch = System.getProperty("os.arch");
        // When TextUtil.isEmpty reports any of the three system properties as empty, the bare
        // ClientVersion.NAME is returned and appName is not added.
        if (TextUtil.isEmpty(osName) || TextUtil.isEmpty(osVersion) || TextUtil.isEmpty(osArch)) {
            return ClientVersion.NAME;
        }
        // Removes every non-ASCII character rather than replacing it, so the result holds only
        // ASCII, e.g. a name with an accented letter comes out one character shorter.
        String asciiOsName = osName.replaceAll("[^\\p{ASCII}]", "");
        String asciiOsVersion = osVersion.replaceAll("[^\\p{ASCII}]", "");
        String asciiOsArch = osArch.replaceAll("[^\\p{ASCII}]", "");
        // With NAME N, os.name Linux, os.version 4.14 and os.arch aarch64 this gives "N Linux/4.14
        // (aarch64)".
        String userAgent = String.format(Locale.US, "%s %s/%s (%s)", ClientVersion.NAME, asciiOsName, asciiOsVersion, asciiOsArch);
        if (!TextUtil.isEmpty(appName)) {
            // A non-empty appName is put in front with a space, e.g. "App N Linux/4.14 (aarch64)";
            // appName is not stripped of non-ASCII characters.
            userAgent = String.format(Locale.US, "%s %s", appName, userAgent);
        }
        return userAgent;
    }

    public void fetchNews(ResultCallback resultCallback) throws IOException, IllegalAccessException, JSONException {

        String logtag = "NewsFetcher";
        Logger.log(logtag, "Downloading news ...");

        // The country code comes from the shared LocationSource instance, so the news region
        // follows whatever location that source last had.
        LocationSource locationSource = LocationSource.getInstance();
        String code = locationSource.getCountryCode();
        Country country = Country.fromCode(code);
        String isoCountryCode = "";
        // For an unknown country the ISO code stays empty and the request URL ends at the trailing
        // slash; otherwise the first ISO code is used.
        if (country.isKnown()) {
            isoCountryCode = country.isoCodes[0];
        }
        Logger.log(logtag, "+ Country code " + code + " parsed as: " + country);

        String url = "https://news.example/api/latest-news/4/" + isoCountryCode;
        // Download failures propagate as the declared exceptions, and the callback is not invoked
        // in that case.
        String jsonResponse = CameraPositionUtils.download(url, NetworkConfig.getClient());
        Logger.log(logtag, "+ News downloaded from " + url);

        List<NewsEntity> consumed = new ArrayList<>();
        // A response that is not a JSON array makes this constructor throw JSONException out of
        // the method, so the callback is skipped.
        JSONArray jArr = new JSONArray(jsonResponse);
        int len = jArr.length();

        for (int index = 0; index < len; ++index) {
            // getJSONObject is outside the try, so an element that is not an object aborts the
            // whole fetch; only failures inside NewsEntity.fromJson are skipped per element.
            JSONObject jObj = jArr.getJSONObject(index);
            try {
                NewsEntity newsEntity = NewsEntity.fromJson(jObj);
                consumed.add(newsEntity);
            } catch (JSONException exception) {
                // The message embeds the full response text, and it is logged only when
                // Logger.isLoggable allows the tag.
                String message = "Failed parsing news. Index: " + index + ", json: " + jsonResponse;
                if (Logger.isLoggable(logtag)) Log.w(logtag, message, exception);
            }
        }

        // The count can be lower than the array length by the number of elements skipped, and it
        // is 0 for an empty array.
        Logger.log(logtag, "++ News parsed, launching callback (count: " + consumed.size() + ")");

        // Return in callback
        resultCallback.onResult(consumed);
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Zero passes; the value is returned so the check can be used inline, e.g.
     * requireNonNegative(0) gives 0 and requireNonNegative(-1) throws with no message.
     */
    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Same rule as requireNonNegative, but the exception carries errorMessage as given, which may
     * be null.
     */
    public static int requireNonNegativeWithMessage(int value, String errorMessage) {
        if (value < 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return value;
    }

    /**
     * Returns the same reference it was given; a null message shows up as "null" in the exception
     * text.
     */
    public static Object requireNonNullWithMessage(Object value, Object message) {
        if(value != null) {
            return value;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    /**
     * The message goes to the exception unchanged, so a null message gives an exception with no
     * detail text.
     */
    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns exactly -1, 0 or 1 and cannot overflow as subtraction can, e.g.
     * compareInts(Integer.MIN_VALUE, 1) gives -1, while MIN_VALUE - 1 wraps to a positive
     * MAX_VALUE.
     */
    public static int compareInts(int first, int second) {
        if (first < second) {
            return -1;
        }
        return first == second ? 0 : 1;
    }

    public static Class toBoxedType(Class cls) {
        // Maps each primitive class, void included, to its wrapper, e.g. int.class to
        // Integer.class; any other class comes back unchanged, String.class gives String.class,
        // and null gives null because no comparison matches.
        return cls == Integer.TYPE ? Integer.class :
                cls == Float.TYPE ? Float.class :
                        cls == Byte.TYPE ? Byte.class :
                                cls == Double.TYPE ? Double.class :
                                        cls == Long.TYPE ? Long.class :
                                                cls == Character.TYPE ? Character.class :
                                                        cls == Boolean.TYPE ? Boolean.class :
                                                                cls == Short.TYPE ? Short.class :
                                                                        cls == Void.TYPE ? Void.class : cls;
    }

    // Copies the hint of the nearest ancestor that provides one into the editor info
    public static InputConnection applyHintFromParent(InputConnection inputConnection, EditorInfo editorInfo,
                                                      View view) {
        // A null connection leaves editorInfo untouched and is returned as null.
        if (inputConnection != null) {
            // An existing hint is kept; ancestors are only searched when none is set.
            if (editorInfo.hintText == null) {
                ViewParent parent = view.getParent();
                // The walk ends at the first parent that is not a View, such as the root of the
                // view hierarchy, leaving hintText null if no WithHint was found.
                while (parent instanceof View) {
                    if (parent instanceof WithHint) {
                        // The nearest WithHint ancestor wins even when its hint is null; the
                        // search does not continue past it.
                        editorInfo.hintText = ((WithHint) parent).getHint();
                        break;
                    }
                    parent = parent.getParent();
                }
            }
        }
        // The same connection object is returned so the call can wrap the result of
        // onCreateInputConnection directly.
        return inputConnection;
    }

}
