/*
 * Shows the member page: an avatar, a name and a set of entries, each wired to its own click
 * listener that receives this fragment. onCreateView first makes sure the cache directory on
 * external storage exists and loads the shenfo.ttf typeface for the entry labels. It then inflates
 * the layout, sets the update hint from OrderCache and binds the stored account. bindAccount and
 * updateHintVisibility are public, but they use views that onCreateView assigns, so they depend on
 * it having run first.
 */
package com.pelnotia.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotia.android.R;
import com.pelnotia.android.account.AccountManager;
import com.pelnotia.android.account.UserProfile;
import com.pelnotia.android.model.OrderCache;
import com.pelnotia.android.utils.StringUtils;

import java.io.File;

public class MemberFragment extends Fragment {
    private ImageView avatarView;
    /**
     * Profile from the most recent bindAccount call; null until that first runs.
     */
    UserProfile account;

    /**
     * A single listener instance, created with the fragment, handles clicks on the action view.
     */
    View.OnClickListener onActionClick = new ExitClickListener(this);
    private View hintView;
    private ProgressDialog progressDialog;
    private Typeface typeface;
    /**
     * The path is built from external storage when the fragment object is created; onCreateView
     * creates the directory if it is absent.
     */
    private String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/prayer/";
    private TextView nameView;
    private TextView actionView;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        File file = new File(cacheDir);
        if(!file.exists()){
        	file.mkdirs();
        }
        
        // The typeface is loaded from the app assets each time the view is created. It is applied
        // to the *_txt labels, while the other text views get null, which selects the default
        // typeface.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "shenfo.ttf");

        View layoutView = inflater.inflate(R.layout.fragment_member, null);
        avatarView = (ImageView) layoutView.findViewById(R.id.avatar);
        ((TextView)layoutView.findViewById(R.id.order)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.profile)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.update)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.about)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.logout)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.feed)).setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.update_txt)).setTypeface(typeface);
        ((TextView)layoutView.findViewById(R.id.about_txt)).setTypeface(typeface);
        ((TextView)layoutView.findViewById(R.id.logout_txt)).setTypeface(typeface);
        ((TextView)layoutView.findViewById(R.id.help_txt)).setTypeface(typeface);
        ((TextView)layoutView.findViewById(R.id.feed_txt)).setTypeface(typeface);
        ((TextView)layoutView.findViewById(R.id.order_txt)).setTypeface(typeface);
        nameView = (TextView) layoutView.findViewById(R.id.name);
        nameView.setTypeface(null);
        ((TextView)layoutView.findViewById(R.id.header_title)).setTypeface(null);
        actionView = (TextView) layoutView.findViewById(R.id.action);
        actionView.setTypeface(null);
        actionView.setOnClickListener(onActionClick);
        hintView = layoutView.findViewById(R.id.update_hint);

        layoutView.findViewById(R.id.order_entry).setOnClickListener(new OrderClickListener(this));
        // Must come after hintView is looked up, since it sets that view's visibility.
        updateHintVisibility();
        layoutView.findViewById(R.id.account).setOnClickListener(new ProfileClickListener(this));

        // Runs after actionView, nameView and avatarView are assigned, because it writes to all
        // three.
        bindAccount();

        layoutView.findViewById(R.id.update_entry).setOnClickListener(new UpdateClickListener(this));
        layoutView.findViewById(R.id.about_entry).setOnClickListener(new AboutClickListener(this));
        layoutView.findViewById(R.id.logout_entry).setOnClickListener(new ClearCacheClickListener(this));
        layoutView.findViewById(R.id.feed_entry).setOnClickListener(new FeedClickListener(this));
        layoutView.findViewById(R.id.help_entry).setOnClickListener(new HelpClickListener(this));
        
        return layoutView;
    }
    
    public void updateHintVisibility(){
    	// The hint shows when OrderCache reports update ids that StringUtils.isEmpty does not
    	// treat as empty.
    	if(!StringUtils.isEmpty(OrderCache.getInstance(getActivity()).getUpdateIds())){
            hintView.setVisibility(View.VISIBLE);
    	}else{
            hintView.setVisibility(View.GONE);
    	}
    }
    
    public void bindAccount(){
        AccountManager accountManager = new AccountManager(getActivity());
        account = accountManager.loadProfile();
        
        // A user id above zero counts as logged in; zero or a negative id shows the login prompt
        // and hides the action view.
        if(account.getUserId()>0){

            actionView.setVisibility(View.VISIBLE);
            // While loading, the avatar shows the default drawable, and the loaded image goes
            // through CircleImageListener as its displayer.
            DisplayImageOptions imageOptions = new Builder().cacheInMemory(true).showImageOnLoading(R.drawable.default_a).cacheOnDisk(true).displayer(new CircleImageListener(this)).build();
            // An empty header URL skips the network load and shows the default drawable directly.
            if(!StringUtils.isEmpty(account.getHeader())){
                ImageLoader.getInstance().displayImage(account.getHeader(), avatarView, imageOptions);
            }else{
                avatarView.setImageResource(R.drawable.default_a);
            }
            
            // A logged-in user without a nickname gets the default member string.
            if(StringUtils.isEmpty(account.getNick())){
                nameView.setText(R.string.default_member);
            }else{
                nameView.setText(account.getNick());
            }

        }else{

            actionView.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.default_a);
            nameView.setText(R.string.user_login);

        }
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(resultCode==Activity.RESULT_OK){
            switch(requestCode){
            }
            
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Dismisses the progress dialog if one is showing when the fragment is destroyed.
        if(progressDialog!=null&& progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        
    }

}
