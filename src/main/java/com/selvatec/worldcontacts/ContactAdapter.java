/*
 * Feeds a list of Contact objects to a ListView. Each row is built from the contact layout,
 * showing the contact's name, time, country and photo. The row is coloured dark or light according
 * to the contact's isNight flag. The adapter keeps the caller's list reference, so the caller
 * edits that list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.selvatec.worldcontacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Contact> mDataSource;

    /**
     * The items list is stored as given, not copied, so later changes the caller makes to it show
     * up here.
     */
    public ContactAdapter(Context context, ArrayList<Contact> items){
        mContext=context;
        mDataSource=items;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    /**
     * The row position doubles as the id, so ids are only stable while the list order is
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row for the contact at position and fills each field.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get view for row item
        View rowView = mInflater.inflate(R.layout.contact, parent, false);

        // getItem returns Object, so the cast relies on the list holding only Contact instances.
        Contact contact = (Contact) getItem(position);

        // Get contact name element
        TextView contact_name = rowView.findViewById(R.id.contact_name);
        contact_name.setText(contact.name);

        // Get contact time element
        TextView contact_time = rowView.findViewById(R.id.contact_time);
        contact_time.setText(contact.time());

        ImageView contact_photo = rowView.findViewById(R.id.contact_photo);
        boolean night = contact.isNight();
        // With no photo bitmap, a generic account icon is used, white on night rows and black on
        // day rows, so it contrasts with the background chosen below.
        if (contact.photo==null){
            if (night){
                contact_photo.setImageResource(R.drawable.ic_account_circle_white_24px);
            }
            else {
                contact_photo.setImageResource(R.drawable.ic_account_circle_black_24px);
            }
        }
        else {
            contact_photo.setImageBitmap(contact.photo);
        }

        TextView contact_country = rowView.findViewById(R.id.contact_country);
        contact_country.setText(contact.country);

       // The night flag picks one text colour and one background colour for the whole row, so all
       // three text fields stay readable against it.
       int text = rowView.getResources().getColor(night? R.color.colorDarkText : R.color.colorLightText);
       int bg = rowView.getResources().getColor(night? R.color.colorDarkBackground : R.color.colorLightBackground);
        rowView.setBackgroundColor(bg);
        contact_name.setTextColor(text);
        contact_country.setTextColor(text);
        contact_time.setTextColor(text);

        return rowView;
    }
}
