/*
 * Shows fixed contact details taken from string resources and turns a tap on each detail row into
 * an outside action. After inflation, onViewCreated binds the text fields through Butter Knife and
 * fills them. The generated binder routes row clicks to the protected handlers. Phone and fax both
 * go to IntentUtils.dialPhoneNumber, email goes to sendMail, the privacy row goes to openURL, and
 * the address row goes to MapsActivity together with the toolbar title.
 */
package syralia.FiveRhythms.ui.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.infrastructure.util.IntentUtils;
import syralia.FiveRhythms.ui.activity.MapsActivity;

public class ContactFragment extends MainFragment {

    @Bind(R.id.contact_address)
    protected TextView address;

    @Bind(R.id.contact_phone)
    protected TextView phone;

    @Bind(R.id.contact_fax)
    protected TextView fax;

    @Bind(R.id.contact_email)
    protected TextView email;

    /**
     * Set in setToolbar and passed to MapsActivity as its last argument. It is null if an address
     * click arrives before setToolbar has run.
     */
    protected String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void setToolbar(){
        super.setToolbar();
        title = getString(R.string.contact);
        setToolbarTitle(title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding must come before the setText calls below, because the four fields stay null
        // until the generated binder fills them.
        ButterKnife.bind(this, getView());

        address.setText(getString(R.string.contact_address));
        phone.setText(getString(R.string.contact_phone));
        fax.setText(getString(R.string.contact_fax));
        email.setText(getString(R.string.contact_email));

        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.contact_address_container)
    protected void onAddressClick(){
        // The two numeric literals are passed alongside the contact_address text and are not
        // derived from it, so changing one does not update the other.
        MapsActivity.newInstance(getActivity(), 40.7544987, -73.992188, getString(R.string.contact_address), title);

    }

    @OnClick(R.id.contact_phone_container)
    protected void onPhoneClick(){
        IntentUtils.dialPhoneNumber(getActivity(), getString(R.string.contact_phone));
    }

    @OnClick(R.id.contact_fax_container)
    protected void onFaxClick(){
        // The fax number goes through the same dial helper as the phone number.
        IntentUtils.dialPhoneNumber(getActivity(), getString(R.string.contact_fax));
    }

    @OnClick(R.id.contact_email_container)
    protected void onEmailClick(){
        // A second string resource is passed together with the recipient address read from
        // contact_email.
        IntentUtils.sendMail(getActivity(), getString(R.string.contact_email), getString(R.string.send_email));
    }

    @OnClick(R.id.contact_privacy_policy_container)
    protected void onPrivacyPolicyClick(){
        IntentUtils.openURL(getActivity(), getString(R.string.contact_privacy_policy));
    }

}
