package com.telmerex.www.tennis.ui.slideshow;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import binding.ViewFinder;

import com.telmerex.www.picklefree.R;
import com.google.android.material.datepicker.n_2;

import app.scoring.MatchDatabase;

import fragment.BaseFragment;
import fragment.ViewModelLookup;

import host.HostActivity;

import reflection.ClassRef;
import reflection.ClassRefs;

import slides.SlideshowViewModel;
import slides.SpinnerSelectionListener;

import viewmodel.ModelExtras;

/*
 * View creation and binding: checks the layout's views, wires their listeners
 * and loads the initial application variant.
 */
public class SlideshowFragment extends BaseFragment {

    public NestedScrollView rootView;
    public MatchDatabase db;
    public HostActivity activity;
    public Spinner dataSelectSpinner;
    public Spinner matchSpinner;
    /**
     * Empty until onCreateView loads the variant.
     */
    public String appVariant = "";

    /**
     * Called when the view is created.
     *
     * @param inflater           <Code>LayoutInflater</Code> The inflater.
     * @param container          <Code>ViewGroup</Code> The view's root group.
     * @param savedInstanceState <Code>Bundle</Code> Saved state bundle.
     * @return <Code>View</Code> The root view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        ViewModelLookup provider = new ViewModelLookup(store, factory, extras);
        ClassRef modelClass = ClassRefs.of(SlideshowViewModel.class);
        String qualifiedName = a_2.A(modelClass);
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key uses the same prefix as androidx's default ViewModel key, so this lookup returns
        // the instance that a plain ViewModelProvider.get for this class would return, and it
        // survives recreation. A null name is rejected before it can become part of the key.
        SlideshowViewModel viewModel = (SlideshowViewModel) provider.getViewModel(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

        // Passing false leaves attaching the view to the fragment machinery. The container is used
        // only for layout parameters.
        View root = inflater
                .inflate(R.layout.fragment_slideshow, container, false);

        // Every view the layout must contain; a missing one aborts with its resource name.
        int missingId;
        // Each failed check breaks out of this block to the throw below, with missingId holding
        // the first absent view. The checks' order decides which ID is reported when several are
        // missing.
        requiredViews:
        {
            missingId = R.id.btn_deletebtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.btn_filebtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.match_id_codetxt;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.scl_results;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.spn_spendataselect;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.spn_spnmatch;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_app_brain;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_btn_optionstop;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_main_funcs2;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_main_stats;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_email;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_optionsbtm;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_row_users_select;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tbl_users_select;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.textcomments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_general;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_item;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_match_comments;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_percentage;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.tvt_value;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;
            missingId = R.id.txtissue;
            if (ViewFinder.findChild(root, missingId) == null) break requiredViews;

            // The cast assumes the layout's root is a NestedScrollView. Any other root fails here
            // with a ClassCastException.
            rootView = (NestedScrollView) root;
            activity = getHostActivity();
            // The database needs the host activity, so activity must be assigned first.
            db = new MatchDatabase(activity);
            // Runs only after rootView, activity and db are assigned.
            initViews();

            Button saveButton = rootView.findViewById(R.id.btn_filebtm);
            // Both buttons get a listener built from the same arguments.
            saveButton.setOnClickListener(new n_2(6, this));

            Button deleteButton = rootView.findViewById(R.id.btn_deletebtm);
            deleteButton.setOnClickListener(new n_2(6, this));

            dataSelectSpinner = rootView.findViewById(R.id.spn_spendataselect);
            matchSpinner = rootView.findViewById(R.id.spn_spnmatch);
            // The second argument is the only difference between the two spinners' listeners.
            dataSelectSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
            matchSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
            NestedScrollView scroll = rootView.findViewById(R.id.scl_results);
            // Loaded last, after every listener is wired.
            appVariant = MatchDatabase.loadAppVariant();
            return rootView;
        }
        // The name has the form "package:id/entry", so the message names the layout entry rather
        // than a bare integer.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
