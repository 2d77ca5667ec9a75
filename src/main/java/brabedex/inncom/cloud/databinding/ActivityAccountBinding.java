package brabedex.inncom.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brabedex.inncom.cloud.R;

/**
 * The ActivityAccountBinding binding is used to associate android:id with variable.
 */
public final class ActivityAccountBinding implements ViewBinding {
    /**
     * The root view of the binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The associated android:id is "@+id/button_account_changeDueDate".
     */
    public final Button buttonAccountChangeDueDate;

    /**
     * The associated android:id is "@+id/button_account_changePassword".
     */
    public final Button buttonAccountChangePassword;

    /**
     * The associated android:id is "@+id/constraintLayout".
     */
    public final ConstraintLayout constraintLayout;

    /**
     * The associated android:id is "@+id/label_account_birthdate".
     */
    public final TextView labelAccountBirthdate;

    /**
     * The associated android:id is "@+id/label_account_dueDate".
     */
    public final TextView labelAccountDueDate;

    /**
     * The associated android:id is "@+id/label_account_gender".
     */
    public final TextView labelAccountGender;

    /**
     * The associated android:id is "@+id/label_account_name".
     */
    public final TextView labelAccountName;

    /**
     * The associated android:id is "@+id/label_account_patientNo".
     */
    public final TextView labelAccountPatientNo;

    /**
     * The associated android:id is "@+id/label_account_phone".
     */
    public final TextView labelAccountPhone;

    /**
     * The associated android:id is "@+id/label_account_twid".
     */
    public final TextView labelAccountTwid;

    /**
     * The associated android:id is "@+id/label_account_warning".
     */
    public final TextView labelAccountWarning;

    /**
     * The associated android:id is "@+id/textView_account_birthdate".
     */
    public final TextView textViewAccountBirthdate;

    /**
     * The associated android:id is "@+id/textView_account_dueDate".
     */
    public final TextView textViewAccountDueDate;

    /**
     * The associated android:id is "@+id/textView_account_gender".
     */
    public final TextView textViewAccountGender;

    /**
     * The associated android:id is "@+id/textView_account_name".
     */
    public final TextView textViewAccountName;

    /**
     * The associated android:id is "@+id/textView_account_patientNo".
     */
    public final TextView textViewAccountPatientNo;

    /**
     * The associated android:id is "@+id/textView_account_phone".
     */
    public final TextView textViewAccountPhone;

    /**
     * The associated android:id is "@+id/textView_account_twid".
     */
    public final TextView textViewAccountTwid;

    /**
     * The associated android:id is "@+id/topbar".
     */
    public final TopbarAccountBinding topbar;

    /**
     * Private so that instances come only from bind, after every view has been found.
     */
    private ActivityAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonAccountChangeDueDate, @NonNull Button buttonAccountChangePassword,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView labelAccountBirthdate, @NonNull TextView labelAccountDueDate,
            @NonNull TextView labelAccountGender, @NonNull TextView labelAccountName,
            @NonNull TextView labelAccountPatientNo, @NonNull TextView labelAccountPhone,
            @NonNull TextView labelAccountTwid, @NonNull TextView labelAccountWarning,
            @NonNull TextView textViewAccountBirthdate, @NonNull TextView textViewAccountDueDate,
            @NonNull TextView textViewAccountGender, @NonNull TextView textViewAccountName,
            @NonNull TextView textViewAccountPatientNo, @NonNull TextView textViewAccountPhone,
            @NonNull TextView textViewAccountTwid, @NonNull TopbarAccountBinding topbar) {
        this.rootView = rootView;
        this.buttonAccountChangeDueDate = buttonAccountChangeDueDate;
        this.buttonAccountChangePassword = buttonAccountChangePassword;
        this.constraintLayout = constraintLayout;
        this.labelAccountBirthdate = labelAccountBirthdate;
        this.labelAccountDueDate = labelAccountDueDate;
        this.labelAccountGender = labelAccountGender;
        this.labelAccountName = labelAccountName;
        this.labelAccountPatientNo = labelAccountPatientNo;
        this.labelAccountPhone = labelAccountPhone;
        this.labelAccountTwid = labelAccountTwid;
        this.labelAccountWarning = labelAccountWarning;
        this.textViewAccountBirthdate = textViewAccountBirthdate;
        this.textViewAccountDueDate = textViewAccountDueDate;
        this.textViewAccountGender = textViewAccountGender;
        this.textViewAccountName = textViewAccountName;
        this.textViewAccountPatientNo = textViewAccountPatientNo;
        this.textViewAccountPhone = textViewAccountPhone;
        this.textViewAccountTwid = textViewAccountTwid;
        this.topbar = topbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@link ActivityAccountBinding} by {@code layoutInflater}.
     *
     * @param layoutInflater the layoutInflater is used to inflates {@link
     * ActivityAccountBinding}.
     * @return Return the new created {@link ActivityAccountBinding} instance.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout_* attributes on the root element are not applied.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates {@link ActivityAccountBinding} by {@code layoutInflater} with {@code parent}.
     *
     * @param layoutInflater the layoutInflater is used to inflates {@link
     * ActivityAccountBinding}.
     * @param parent used to estimate the LayoutParams of this ActivityAccountBinding's root view;
     * if attachToParent is true, the root view is also added to {@code parent}.
     * @param attachToParent if attachToParent is true, the inflated root view is added to
     * {@code parent}.
     * @return Return the new created {@link ActivityAccountBinding} instance.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the inflated root rather than
        // the parent. The view is then added by hand. When attachToParent is true, parent must not
        // be null.
        View root = layoutInflater.inflate(R.layout.activity_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds {@code root} to an instance of {@link ActivityAccountBinding}.
     *
     * @param root the root view of {@code findViewById} method.
     * @return Return the new created {@link ActivityAccountBinding} instance.
     */
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View root) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Labelled block: any missing view breaks out to the throw below. The only normal exit is
        // the return at the end.
        missingId: {
            id = R.id.button_account_changeDueDate;
            // Views are checked in layout-field order, and the first missing one stops the search;
            // later ids are not checked.
            Button buttonAccountChangeDueDate = ViewBindings.findChildViewById(root, id);
            if (buttonAccountChangeDueDate == null) {
                break missingId;
            }

            id = R.id.button_account_changePassword;
            Button buttonAccountChangePassword = ViewBindings.findChildViewById(root, id);
            if (buttonAccountChangePassword == null) {
                break missingId;
            }

            // A nested view with this id, separate from the root layout.
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(root, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.label_account_birthdate;
            TextView labelAccountBirthdate = ViewBindings.findChildViewById(root, id);
            if (labelAccountBirthdate == null) {
                break missingId;
            }

            id = R.id.label_account_dueDate;
            TextView labelAccountDueDate = ViewBindings.findChildViewById(root, id);
            if (labelAccountDueDate == null) {
                break missingId;
            }

            id = R.id.label_account_gender;
            TextView labelAccountGender = ViewBindings.findChildViewById(root, id);
            if (labelAccountGender == null) {
                break missingId;
            }

            id = R.id.label_account_name;
            TextView labelAccountName = ViewBindings.findChildViewById(root, id);
            if (labelAccountName == null) {
                break missingId;
            }

            id = R.id.label_account_patientNo;
            TextView labelAccountPatientNo = ViewBindings.findChildViewById(root, id);
            if (labelAccountPatientNo == null) {
                break missingId;
            }

            id = R.id.label_account_phone;
            TextView labelAccountPhone = ViewBindings.findChildViewById(root, id);
            if (labelAccountPhone == null) {
                break missingId;
            }

            id = R.id.label_account_twid;
            TextView labelAccountTwid = ViewBindings.findChildViewById(root, id);
            if (labelAccountTwid == null) {
                break missingId;
            }

            id = R.id.label_account_warning;
            TextView labelAccountWarning = ViewBindings.findChildViewById(root, id);
            if (labelAccountWarning == null) {
                break missingId;
            }

            id = R.id.textView_account_birthdate;
            TextView textViewAccountBirthdate = ViewBindings.findChildViewById(root, id);
            if (textViewAccountBirthdate == null) {
                break missingId;
            }

            id = R.id.textView_account_dueDate;
            TextView textViewAccountDueDate = ViewBindings.findChildViewById(root, id);
            if (textViewAccountDueDate == null) {
                break missingId;
            }

            id = R.id.textView_account_gender;
            TextView textViewAccountGender = ViewBindings.findChildViewById(root, id);
            if (textViewAccountGender == null) {
                break missingId;
            }

            id = R.id.textView_account_name;
            TextView textViewAccountName = ViewBindings.findChildViewById(root, id);
            if (textViewAccountName == null) {
                break missingId;
            }

            id = R.id.textView_account_patientNo;
            TextView textViewAccountPatientNo = ViewBindings.findChildViewById(root, id);
            if (textViewAccountPatientNo == null) {
                break missingId;
            }

            id = R.id.textView_account_phone;
            TextView textViewAccountPhone = ViewBindings.findChildViewById(root, id);
            if (textViewAccountPhone == null) {
                break missingId;
            }

            id = R.id.textView_account_twid;
            TextView textViewAccountTwid = ViewBindings.findChildViewById(root, id);
            if (textViewAccountTwid == null) {
                break missingId;
            }

            // The included top bar is fetched as a plain View, then wrapped in its own binding.
            id = R.id.topbar;
            View topbar = ViewBindings.findChildViewById(root, id);
            if (topbar == null) {
                break missingId;
            }
            TopbarAccountBinding binding_topbar = TopbarAccountBinding.bind(topbar);

            // The root is cast to ConstraintLayout, so the layout's top element must be one.
            return new ActivityAccountBinding((ConstraintLayout) root, buttonAccountChangeDueDate,
                    buttonAccountChangePassword, constraintLayout, labelAccountBirthdate,
                    labelAccountDueDate, labelAccountGender, labelAccountName, labelAccountPatientNo,
                    labelAccountPhone, labelAccountTwid, labelAccountWarning,
                    textViewAccountBirthdate, textViewAccountDueDate, textViewAccountGender,
                    textViewAccountName, textViewAccountPatientNo, textViewAccountPhone,
                    textViewAccountTwid, binding_topbar);
        }
        // Turns the numeric id into its "package:id/name" form for the message.
        String missingId = root.getResources().getResourceName(id);
        // Throws rather than returning a partial binding, so callers never see a null view field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
