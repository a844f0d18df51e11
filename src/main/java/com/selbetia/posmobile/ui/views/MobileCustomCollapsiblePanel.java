/*
 * Builds a panel whose content area collapses to zero height or expands to wrap its content,
 * animating the change with Android transitions. Construction inflates the layout, finds the
 * preview, content and arrow views, reads the starting state from XML and creates the 300 ms
 * AutoTransition. That transition's listener drives the optional background shadow fade and the
 * caller's callbacks. Callers chain the setters, then call updateViews to inflate the detail
 * layout into the content area. A tap on the preview, or on the shadow while expanded, calls
 * startCollapseExpandAnimation, and mCollapsed is the state that the shadow, the callbacks and the
 * toggle all read.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.transition.AutoTransition;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selbetia.posmobile.MobileStyleableAttributes;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.tmobile.posmobile.R;

public class MobileCustomCollapsiblePanel extends LinearLayout
{

    /**
     * Length in milliseconds of the AutoTransition that animates the content height.
     */
    private static final int ANIMATION_TIME = 300;
    /**
     * Length in milliseconds of the shadow's alpha fade, which starts when the height transition
     * begins.
     */
    private static final int BACKGROUND_ANIMATION_TIME = 350;

    /**
     * Optional view set by setBackgroundShadow; it fades to 0.7 alpha while the panel is expanded,
     * is clickable only while expanded, and collapses the panel when tapped.
     */
    private View mBackgroundShadow;

    /**
     * True while the content area has zero height. It starts false unless the XML attribute says
     * otherwise, and afterwards only startCollapseExpandAnimation changes it.
     */
    private boolean mCollapsed;
    /**
     * Read by updateDetailsViews; while false, the preview container is set to GONE.
     */
    private boolean mShowPreviewContainer;

    /**
     * Layout resource that updateDetailsViews inflates into the content area; -1 means unset and
     * makes that method throw.
     */
    private int mFullDetailContainer = -1;

    private CollapsiblePanelTransitionCallbacks mTransitionCallbacks;

    /**
     * Created once in updateCallbacks outside edit mode, so beginTransition normally takes its
     * custom-transition branches.
     */
    private AutoTransition mCustomTransition;
    /**
     * When null, the panel itself serves as the scene root.
     */
    private ViewGroup mSceneRoot;

    private FrameLayout mPreviewContainer;
    private LinearLayout mPanelContentContainer;
    private ImageView mPreviewDetailImageView;

    public MobileCustomCollapsiblePanel(Context context)
    {
        super(context);

        // With no attributes, mCollapsed stays false and neither collapse nor expand is applied at
        // construction.
        init(null);
    }

    public MobileCustomCollapsiblePanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(attrs);
    }

    public MobileCustomCollapsiblePanel(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    /**
     * Order matters: the layout must be inflated before setupViews can find children, and those
     * views must exist before collapse or expand changes their layout params.
     */
    private void init(AttributeSet attrs)
    {
        inflate(getContext(), R.layout.collapsable_panel, this);

        // In the layout preview it stops after inflation, so no views are wired and no transition
        // is created.
        if(isInEditMode())
        {
            return;
        }

        setupViews();

        if(attrs != null)
        {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    MobileStyleableAttributes.MobileCustomCollapsiblePanel);

            // Index 0 of the styleable array is read as a boolean that defaults to false and sets
            // the starting state. That state is applied without animation because no transition
            // has begun.
            mCollapsed = attributes.getBoolean(0, false);

            attributes.recycle();

            if(mCollapsed)
            {
                collapseContainerView();
            }
            else
            {
                expandContainerView();
            }
        }

        // Runs whether or not attributes were given, so the transition and its listener exist
        // before any toggle.
        updateCallbacks();
    }

    /**
     * Captures the current layout as the start of a scene, so the layout change made right after
     * this call is animated. When a scene root is set, views anywhere under that root are
     * animated, not only the panel.
     */
    private void beginTransition()
    {
        if(mCustomTransition != null)
        {
            if(mSceneRoot != null)
            {
                TransitionManager.go(new Scene(mSceneRoot), mCustomTransition);
            }
            else
            {
                TransitionManager.go(new Scene(this), mCustomTransition);
            }
        }
        else
        {
            // Only reached while mCustomTransition is null; the platform's default transition is
            // used then, and no callbacks fire.
            if(mSceneRoot != null)
            {
                TransitionManager.beginDelayedTransition(mSceneRoot);
            }
            else
            {
                TransitionManager.go(new Scene(this));
            }
        }
    }

    /**
     * Height 0 hides the content while leaving it attached; the arrow returns to 0 degrees and the
     * shadow stops taking taps.
     */
    private void collapseContainerView()
    {
        ViewGroup.LayoutParams params = mPanelContentContainer.getLayoutParams();
        params.height = 0;
        mPanelContentContainer.setLayoutParams(params);

        // rotate the detail image
        mPreviewDetailImageView.animate().rotation(0f).start();

        if(mBackgroundShadow != null)
        {
            mBackgroundShadow.setClickable(false);
        }
    }

    /**
     * WRAP_CONTENT sizes the content to its children; the arrow turns to 180 degrees and the
     * shadow becomes tappable, so a tap on it collapses the panel.
     */
    private void expandContainerView()
    {
        ViewGroup.LayoutParams params = mPanelContentContainer.getLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        mPanelContentContainer.setLayoutParams(params);

        // rotate the detail image
        mPreviewDetailImageView.animate().rotation(180f).start();

        if(mBackgroundShadow != null)
        {
            mBackgroundShadow.setClickable(true);
        }
    }

    private void setupViews()
    {
        mPreviewContainer = this.findViewById(R.id.preview_action_container);
        mPanelContentContainer = this.findViewById(R.id.panel_content_container);
        mPreviewDetailImageView = this.findViewById(R.id.preview_action_image_view);

        // The whole preview container, not just the arrow image, toggles the panel.
        this.findViewById(R.id.preview_action_container).setOnClickListener(
                v -> startCollapseExpandAnimation());

        // A clickable content area consumes taps on itself, so they do not reach views behind it,
        // such as the shadow.
        mPanelContentContainer.setClickable(true);
    }

    private void updateCallbacks()
    {
        if(mCustomTransition == null)
        {
            mCustomTransition = new AutoTransition();
            mCustomTransition.setDuration(ANIMATION_TIME);
            // The transition runs on a later frame, after startCollapseExpandAnimation has already
            // updated mCollapsed, so both notifications report the new state.
            mCustomTransition.addListener(new Transition.TransitionListener()
            {
                public void onTransitionStart(Transition transition)
                {
                    notifyTransitionStarted();
                }

                public void onTransitionEnd(Transition transition)
                {
                    notifyTransitionFinished();
                }

                public void onTransitionCancel(Transition transition) { }

                public void onTransitionPause(Transition transition) { }

                public void onTransitionResume(Transition transition) { }
            });
        }
    }

    /**
     * Each call inflates a fresh copy of the detail layout and adds it to the content area.
     * Because the parent passed to inflate is null, the inflated root's XML layout params are not
     * applied.
     */
    private void updateDetailsViews()
    {
        if(mFullDetailContainer == -1)
        {
            // Thrown when setFullDetailContainer has not been called first.
            throw new IllegalStateException("Container for this view needs to be defined.");
        }
        else
        {
            mPanelContentContainer.addView(LayoutInflater.from(getContext()).inflate(mFullDetailContainer, null));

            if(mShowPreviewContainer)
            {
                mPreviewContainer.setVisibility(VISIBLE);
            }
            else
            {
                mPreviewContainer.setVisibility(GONE);
            }

        }
    }

    /**
     * Callers use this after configuring the panel through the setters; setFullDetailContainer
     * must already be set.
     */
    public void updateViews()
    {
        updateDetailsViews();
    }

    public boolean isCollapsed()
    {
        return mCollapsed;
    }

    /**
     * beginTransition must run before the layout change so the old layout is captured as the start
     * state. For example, when collapsed is true, the transition begins, the height becomes
     * WRAP_CONTENT, the arrow turns to 180 degrees and the flag becomes false.
     */
    public void startCollapseExpandAnimation()
    {
        if(mCollapsed)
        {
            beginTransition();
            expandContainerView();
            mCollapsed = false;
        }
        else
        {
            beginTransition();
            collapseContainerView();
            mCollapsed = true;
        }
    }

    /**
     * The setters return this for chaining; the detail container and the preview flag only take
     * effect on the next updateViews.
     */
    public MobileCustomCollapsiblePanel setFullDetailContainer(int id)
    {
        mFullDetailContainer = id;
        return this;
    }

    public MobileCustomCollapsiblePanel setTransitionCallbacks(
            CollapsiblePanelTransitionCallbacks callbacks)
    {
        mTransitionCallbacks = callbacks;
        return this;
    }

    public MobileCustomCollapsiblePanel setShowPreviewContainer(boolean show)
    {
        mShowPreviewContainer = show;
        return this;
    }

    /**
     * Setting a click listener makes the shadow clickable, so a panel that is already collapsed
     * makes it unclickable again to match collapseContainerView.
     */
    public MobileCustomCollapsiblePanel setBackgroundShadow(View backgroundShadow)
    {
        mBackgroundShadow = backgroundShadow;
        if(mBackgroundShadow != null)
        {
            mBackgroundShadow.setOnClickListener(new MobileOnClickListener()
            {
                @Override
                public void allowButtonClick(View v)
                {
                    startCollapseExpandAnimation();
                }
            });

            if(isCollapsed())
            {
                mBackgroundShadow.setClickable(false);
            }
        }
        return this;
    }

    /**
     * If provided, scene is used as the manager for the transition,
     * otherwise, the scene root will be set to this view.
     */
    public MobileCustomCollapsiblePanel setSceneRoot(ViewGroup sceneRoot)
    {
        mSceneRoot = sceneRoot;

        return this;
    }

    /**
     * Starts the shadow fade alongside the panel transition, then tells the callbacks the state
     * that mCollapsed already holds.
     */
    private void notifyTransitionStarted()
    {
        animateBackgroundShadow();

        if(mTransitionCallbacks != null)
        {
            mTransitionCallbacks.onTransitionStarted(mCollapsed);
        }
    }

    private void notifyTransitionFinished()
    {
        if(mTransitionCallbacks != null)
        {
            mTransitionCallbacks.onTransitionFinished(mCollapsed);
        }
    }

    public interface CollapsiblePanelTransitionCallbacks
    {
        void onTransitionFinished(boolean collapsed);

        void onTransitionStarted(boolean collapsed);
    }

    /**
     * The shadow fades to 0.7 alpha when expanded and to 0 when collapsed; its visibility is never
     * changed.
     */
    private void animateBackgroundShadow()
    {
        if(mBackgroundShadow != null)
        {
            if(isCollapsed())
            {
                mBackgroundShadow.animate().alpha(0f).setDuration(
                        BACKGROUND_ANIMATION_TIME).start();
            }
            else
            {
                mBackgroundShadow.animate().alpha(0.7f).setDuration(
                        BACKGROUND_ANIMATION_TIME).start();
            }
        }
    }

}
