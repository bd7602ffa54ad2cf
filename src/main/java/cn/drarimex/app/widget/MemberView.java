/*
 * A LinearLayout, horizontal by default, of member cards: setMember inflates one card for the
 * given member and then one per entry in its couples list, each showing a name and a circular
 * avatar. Each card stores its DMember as the view tag, so listeners get the member back from the
 * clicked view. The listener fields are read only when an event fires, so they may be set before
 * or after setMember.
 */
package cn.drarimex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.drarimex.app.R;
import cn.drarimex.app.bean.DMember;
import cn.drarimex.app.utils.ImageLoaderUtils;

/** 自定义家庭成员View
 */
public class MemberView extends LinearLayout {

    private OnItemClickListener mListener;
    private OnItemPressListener pListener;
    public interface OnItemClickListener { void onItemClicked(View view, DMember member); }
    public interface OnItemPressListener { void onItemPressed(View view, DMember member); }

    public MemberView(Context context) { super(context); }

    public MemberView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr);}

    public MemberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemPressListener(OnItemPressListener listener) {
        this.pListener = listener;
    }

    /**
     * Each call appends cards and never removes existing children. The member, its avatar, the
     * avatar URL and the gender are dereferenced directly, so none may be null.
     */
    public void setMember(DMember member) {

        //主家庭成员
        View main = LayoutInflater.from(getContext()).inflate(
                R.layout.member_main, null, false);
        TextView name = main.findViewById(R.id.name);
        name.setText(member.getName());

        // A non-empty URL loads that image. Otherwise gender "male" picks the male placeholder,
        // and any other value, including a different letter case, picks the female one.
        if(!member.getAvatar().getUrl().isEmpty()){
            ImageLoaderUtils.displayCircle(getContext(), main.findViewById(R.id.image),
                    member.getAvatar().getUrl());
        }
        else{
            if(member.getGender().equals("male")) {
                ImageLoaderUtils.displayCircle(getContext(), main.findViewById(R.id.image),
                        R.drawable.raw_avatar_male);
            }
            else{
                ImageLoaderUtils.displayCircle(getContext(), main.findViewById(R.id.image),
                        R.drawable.raw_avatar_female);
            }
        }

        main.setTag(member);

        main.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(v, (DMember) v.getTag());
            }
        });

        main.setOnLongClickListener(v -> {
            if (pListener != null) {
                pListener.onItemPressed(v, (DMember) v.getTag());
            }
            // Returning false leaves the long press unconsumed, so the click listener can still
            // fire on release.
            return false;
        });
        // Because it was inflated without a parent, the card's XML root layout parameters are
        // dropped, and addView gives it this layout's defaults.
        addView(main);


        // Couple cards get a click listener but no long-press listener.
        for( DMember couple : member.getCouples())
        {
            //Couple
            View coupleView = LayoutInflater.from(getContext()).inflate(
                    R.layout.member_couple, null, false);
            TextView coupleName = coupleView.findViewById(R.id.name);
            coupleName.setText(couple.getName());

            if(!couple.getAvatar().getUrl().isEmpty()){
                ImageLoaderUtils.displayCircle(getContext(), coupleView.findViewById(R.id.image),
                        couple.getAvatar().getUrl());
            }
            else{
                if(couple.getGender().equals("male")) {
                    ImageLoaderUtils.displayCircle(getContext(), coupleView.findViewById(R.id.image),
                            R.drawable.raw_avatar_male);
                }
                else{
                    ImageLoaderUtils.displayCircle(getContext(), coupleView.findViewById(R.id.image),
                            R.drawable.raw_avatar_female);
                }
            }
            // Sets the flag on the caller's own DMember object, so it stays in their data and a
            // click listener can tell a couple card from the main card.
            couple.setCouple(true);
            coupleView.setTag(couple);
            coupleView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClicked(v, (DMember) v.getTag());
                }
            });
            addView(coupleView);
        }

    }
}
