/*
 * Builds the app's left sliding menu and routes its choices to page views placed in
 * CsSmart.midlayout. The constructor must call setMenu first, because initbutton and initList look
 * up their views inside the menu layout that setMenu attaches. Three buttons and a five-row list
 * each toggle the menu and swap in a new page view, and ifopen follows the menu's open and close
 * events.
 */
package com.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.an.An_main;
import com.info.MenuInfo;
import com.pelrolix.Login_helpabout;
import com.pelrolix.Login_main;
import com.pelrolix.Login_net;
import com.pelrolix.Login_set;
import com.belnofen.One_main;
import com.pro.Pro_main;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.CsSmart;
import com.dalmenia.smart.R;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class Menu extends SlidingMenu{
	
	public boolean ifopen = false;
	Button [] but = new Button [3];
	int [] butid = {R.id.button2,R.id.button3,R.id.button4};
	
	ListView menulist=null;
	SlidingMenu menu=null;
	Context context=null;

	public Menu(Context context) {
		super(context);
		this.context=context;
		// This value is replaced in setMenu by a new SlidingMenu attached to the activity, and all
		// later calls go to that instance.
		this.menu=this;
		setMenu();
		initbutton();
		initList();
	}
	
	public void setMenu() {
		// The context must be an Activity, since the menu attaches to it and the cast fails
		// otherwise.
		menu = new SlidingMenu((Activity) context);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The behind width is 80% of D.sc.x in integer math; for 1080 it is 864.
		menu.setBehindWidth(D.sc.x*8/10);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_CONTENT,true);
		menu.setBackgroundResource(R.drawable.menu_bg);
		menu.setMenu(R.layout.menu_left);
		CanvasTransformer mTransformer = new CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// Scale runs from 0.75 when closed to 1.0 when fully open; at half open it is 0.5
				// × 0.25 + 0.75 = 0.875, centred on the canvas.
				float scale = (float) (percentOpen * 0.25 + 0.75);
				canvas.scale(scale, scale, canvas.getWidth() / 2,
						canvas.getHeight() / 2);
			}
		};
		menu.setBehindCanvasTransformer(mTransformer);
		
		menu.setOnClosedListener(new OnClosedListener() {
			@Override
			public void onClosed() {
				ifopen=false;
			}
		});
		
		menu.setOnOpenListener(new OnOpenListener() {
			@Override
			public void onOpen() {
				ifopen=true;
			}
		});
		
	}
	
	public void initbutton(){
		for(int i=0;i<but.length;i++){
			
			// Button index i maps to butid[i], and Click receives the same index that its switch
			// uses.
			but[i] = (Button) menu.findViewById(butid[i]);
			
			
			but[i].setOnClickListener(new Click(i));
		}
		
		
	}
	
	public void initList(){
		ArrayList <MenuInfo> menuinfo = new ArrayList<MenuInfo>();
		// Each row's list position selects the page in myClick, so adding or reordering rows needs
		// that switch changed to match; the first argument ends up as the icon's tag.
		menuinfo.add(new MenuInfo(0,R.drawable.but_menu_list1,R.string.pro));
		menuinfo.add(new MenuInfo(0,R.drawable.but_menu_list2,R.string.set));
		menuinfo.add(new MenuInfo(1,R.drawable.but_menu_list3,R.string.net));
		menuinfo.add(new MenuInfo(2,R.drawable.but_menu_list4,R.string.help));
		menuinfo.add(new MenuInfo(3,R.drawable.but_menu_list5,R.string.about));
		
		
		menulist = (ListView) menu.findViewById(R.id.list1);
		menulist.setDividerHeight(2);
		menulist.setAdapter(new MenuAdapter(menuinfo));
		menulist.setOnItemClickListener(new myClick());
	}
	
	class MenuAdapter extends BaseAdapter
	{
		ArrayList<MenuInfo> menuinfo=null;
		
		public MenuAdapter(ArrayList<MenuInfo> menuinfo){
			this.menuinfo=menuinfo;
		}
		
		@Override
		public int getCount() {
			return menuinfo.size();
		}

		@Override
		public Object getItem(int position) {
			return menuinfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if(v==null){
				v=View.inflate(context, R.layout.menu_list_item, null);
			}
			
			MenuInfo info=menuinfo.get(position);
			ImageView b1 = (ImageView) v.findViewById(R.id.button1);
			b1.setBackgroundResource(info.imgid);
			b1.setTag(info.id);
			TextView tx = (TextView) v.findViewById(R.id.textView1);
			tx.setText(info.textid);
			
			return v;
		}	
	}
	
	class Click implements OnClickListener{
		public int i=-1;
		public Click (int i){
			this.i=i;
		}
		
		@Override
		public void onClick(View v) {
			// Only index 2 calls S.offline, before showing An_main; the other buttons do not.
			if(i==2){
				S.offline();
			}
			menu.toggle();
			switch (i) {
			case 0:
				// Each case clears midlayout before adding the new page, so only one page view is
				// shown at a time.
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new Login_main().getView(CsSmart.context));
				break;
			case 1:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new One_main().getView(CsSmart.context));
				break;
			case 2:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new An_main().getView(CsSmart.context));
				break;
			default:
				break;
			}
		}
		
	}
	
	public void mtoggle(){
		menu.toggle();
	}
	
	
	class myClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Every list choice calls S.offline, unlike the buttons, where only index 2 does.
			menu.toggle();
			S.offline();
			switch (position) {
			case 0:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new Pro_main().getView(context));
				break;
			case 1:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new Login_set().getView(context));
				break;
			case 2:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new Login_net().getView(context));
				break;
			case 3:
				CsSmart.midlayout.removeAllViews();
				// Rows 3 and 4 both use Login_helpabout and differ only in the second argument, 0
				// or 1.
				CsSmart.midlayout.addView(new Login_helpabout().getView(context, 0));
				break;
			case 4:
				CsSmart.midlayout.removeAllViews();
				CsSmart.midlayout.addView(new Login_helpabout().getView(context, 1));
				break;

			default:
				break;
			}
			
			
		}
		
	}
	
}
