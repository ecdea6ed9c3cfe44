/*
 * Feeds a list of exhibitors to a list view, one row each with the name, an arrow and a favourite
 * button. Rows are inflated once and then recycled through a holder kept in the view's tag. The
 * favourite button carries its row position and forwards clicks to the owning
 * ExhibitorListActivity.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.TELMEREX.R;

import java.util.ArrayList;

public class ExhibitorAdapter extends BaseAdapter 
{
	ExhibitorListActivity con;
	private ArrayList<Exhibitor> data;
	private LayoutInflater mInflater;
	
	public ExhibitorAdapter (Context context,ArrayList<Exhibitor> gridData,ExhibitorListActivity exhi) 
	{
        data = gridData;
        mInflater = LayoutInflater.from(context);
        con=exhi;
    }
	
	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int id) 
	{
		// The row position serves as the item ID.
		return id;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		Controls controls ;
		//Code to inflate View
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.exhibitorlistview, null);
            
            controls = new Controls();
            
           controls.lblName=(TextView)convertView.findViewById(R.id.lblName);
           controls.arrow=(ImageButton)convertView.findViewById(R.id.arrow);
           controls.btnfav = (Button)convertView.findViewById(R.id.btnfav);
           convertView.setTag(controls);
		}
		else
		{
			controls = (Controls)convertView.getTag();
		}
		
		controls.lblName.setText(data.get(position).getExhibitorName());
		
		// Reset on every call because a recycled button may still hold an older row's position.
		controls.btnfav.setTag(position);								
		
        if (data.get(position).getIsFavourite())
        	controls.btnfav.setBackgroundResource(R.drawable.favourite_add);
        else
        	controls.btnfav.setBackgroundResource(R.drawable.favourites_option);
        
        controls.btnfav.setOnClickListener(new View.OnClickListener()
	    {
			@Override
			public void onClick(View arg0) {
			
				con.btnFavourite_Click(arg0);
			}
	    });
		// Focusable children in a list row take focus and block the row's own item click, so both
		// buttons are made non-focusable.
		controls.btnfav.setFocusable(false);
		controls.arrow.setFocusable(false);
	    
		return convertView;
	}

	private class Controls
	{
		TextView lblName;
		ImageButton arrow;
		Button btnfav;
		
	}

	
}
