/*
 * Builds one menu row with an icon and a title, which can be set at construction and changed
 * later. valueView is public so callers can set the row's extra value text directly. ResideMenu
 * places these rows in its menu container.
 */
package com.valroto.diandianrunning;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout{
    private ImageView iconView;
    private TextView titleView;
    public TextView valueView;

    public ResideMenuItem(Context context,int icon,String title){
        super(context);
        // Must run before the icon and title are set, because it binds the views those calls use.
        this.initView(context);
        this.iconView.setImageResource(icon);
        this.titleView.setText(title);
    }

    private void initView(Context context){
        LayoutInflater localView = (LayoutInflater)context.getSystemService("layout_inflater");
        // Inflating with this as the root attaches the layout to this row and returns the row
        // itself, so itemView.findViewById searches the same tree as findViewById.
        View itemView = localView.inflate(R.layout.residemenu_item, this);
        this.iconView = ((ImageView)findViewById(R.id.menu_item_icon));
        this.titleView = ((TextView)findViewById(R.id.menu_item_title));
        this.valueView = ((TextView)itemView.findViewById(R.id.menu_item_value));
    }

    public void setIcon(int res){
        this.iconView.setImageResource(res);
    }

    public void setTitle(int resId){
        this.titleView.setText(resId);
    }

    public void setTitle(String msg){
        this.titleView.setText(msg);
    }

}
