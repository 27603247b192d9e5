/*
 * Builds ready-made view animations: a layout controller that fades each child in while sliding it
 * down into place, a 300 ms scale-up for item clicks, and a one-second set wrapping An3d with a
 * sweep of 0 to 359 and the given x, y and s. Each call returns new objects, so callers share no
 * animation state.
 */
package com.calveno;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class Anim {
	/** 动画 */
	public static LayoutAnimationController getAnimControl(){
        // Passing true makes the set's children share the set's interpolator.
        AnimationSet set=new AnimationSet(true);
        //通过AnimationSet的对象，可以执行对应动画特效
        int t=100;
        //动画特效对象，代表透明度动画
        Animation anim = new AlphaAnimation( 0.0f , 1.0f );  
        anim.setDuration(t);  
        //把一个动画加入到动画集合对象中
        set.addAnimation(anim);
        
        // The Y offset runs from -1.0 to 0.0 of the view's own height, so each child starts one
        // full height above its place and slides down into it.
        anim = new TranslateAnimation(
        		Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f ,
        		Animation.RELATIVE_TO_SELF,-1.0f , Animation.RELATIVE_TO_SELF, 0.0f );  
        anim.setDuration(t);  
        //把一个动画加入到动画集合对象中
        set.addAnimation(anim);  
        
        // The delay 0.5 is a fraction of the 100 ms duration, so each child starts 50 ms after the
        // one before it: child 0 at 0 ms, child 2 at 100 ms.
        LayoutAnimationController lac = new LayoutAnimationController(set,0.5f);
        //设置项目显示的顺序，
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return lac;
        
	}	
	
	/*	动画集合
	 */
	public static AnimationSet getAnimItemClick(){
        //动画集合
        AnimationSet animationset=new AnimationSet(true);
        //缩放
        ScaleAnimation an=new ScaleAnimation(0.0F, 1.4F, 0.0F, 1.4F, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F);
        // Both axes grow from 0 to 1.4 about the view's centre, set by the two 0.5 pivots.
        an.setDuration(300);
        animationset.addAnimation(an);
        return animationset;
	}

	/*	动画集合 3d
	 */
	public static AnimationSet get3dAnim(float x,float y,float s){
        //动画集合
        AnimationSet animationsets=new AnimationSet(true);
        Animation an=new An3d(0F,359.0F,x,y,s,true);
        animationsets.addAnimation(an);
        an.setDuration(1000);
        return animationsets;
	}	
		
}
