package com.renrolin.text;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class UpAnimation1{
    Handler handler;
    Runnable runnable;
    int count = 20;
    int y = 200;
    public UpAnimation1(final Context context, final int startPoint, final ArrayList<Alphabet> alphabets) {
    	// Handler() binds to the looper of the thread that builds this object, so construct it on
    	// a thread that has one.
    	handler = new Handler();
		runnable =  new Runnable() {
			@Override
			public void run() {
				// count and y persist between runs. Each counted run moves the letter at
				// startPoint to y, then lowers y by one, and runs again 50 ms later.
				if(count > 0){
					count--;
					alphabets.get(startPoint).setY(y--);
					handler.postDelayed(this, 50);		
				}
			}
		};
    }
    
    public void start(){
    	try{
    		handler.postDelayed(runnable, 0);		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
