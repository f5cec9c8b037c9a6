/*
 * Handles two worker-thread results for the media detail screen. Message 2 from ImageLoadThread
 * hides the item's spinner and shows the bitmap the activity loads for that position. Message 101
 * from DeleteMediaThread, on success, removes the current item from both mediaItems and
 * scrollLayout, moves to a neighbouring page, and finishes the activity when no items are left.
 */
package com.valroto.diandianrunning.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valroto.diandianrunning.R;
import com.valroto.diandianrunning.api.ResponseData;

class SportMediaDetailHandler extends Handler{
	final SportMediaFileDetailActivity activity;
	
	SportMediaDetailHandler(final SportMediaFileDetailActivity activity){
		this.activity=activity;
	}
	 @Override
	 public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case 2:	
	        	// obj is the item view and arg1 is its position, as set by ImageLoadThread.
	        	View convertView=(View) msg.obj;
	        	if(convertView!=null){
	        		(convertView.findViewById(R.id.progress_loading)).setVisibility(View.GONE);	        	
		        	// If no bitmap can be loaded, the spinner is still hidden and the existing
		        	// image stays.
		        	Bitmap bitmap = activity.loadLocalBitmap( msg.arg1);
		            if (bitmap!=null) {
		            	Log.v("", "map!=null");
		            	
		            	activity.photoView =(ImageView)convertView.findViewById(R.id.stored_image);
		            	activity.photoView.setImageBitmap(bitmap);            	
		         	} 
	        	}
	            break;
	        case 101:
	            ResponseData reponseData = (ResponseData) msg.obj;
	            // the response is null when the delete request failed
	            if(reponseData!=null && reponseData.getCode()==1){
	            	int deleteIndex=activity.currentIndex;
	            	int newIndex=0;
	            	// Deleting a page after the first switches to the previous page before
	            	// removal; for example, deleting index 3 of 5 moves to page 2 and leaves 4
	            	// items. The snap then uses currentIndex as it stands after onViewChanged.
	            	if(activity.currentIndex>0){
	            		newIndex=activity.currentIndex-1;
	            		if(activity.mediaItems.size()>1){
	            			activity.onViewChanged(newIndex);
	            		}
	            		activity.mediaItems.remove(deleteIndex); 		
	            		activity.scrollLayout.removeViewAt(deleteIndex);	            			            		
	            		Log.i("remove", "deleteIndex = "+deleteIndex+",moveTo="+newIndex);
	            		activity.updatePageIndicator(deleteIndex,activity.mediaItems.size());
	            
	            		activity.scrollLayout.snapToScreen(activity.currentIndex);
	            	}else{	          	            
	            		newIndex=activity.currentIndex+1;
	            		if(activity.mediaItems.size()>1){
	            			activity.onViewChanged(newIndex);
	            			activity.mediaItems.remove(deleteIndex); 
	            			activity.scrollLayout.removeViewAt(deleteIndex);
	                		Log.i("remove", "deleteIndex = "+deleteIndex+",moveTo="+newIndex);
	                		activity. scrollLayout.snapToScreen(deleteIndex);
	                		activity.currentIndex=0;
	            		}else{
	            			activity.mediaItems.remove(deleteIndex); 
	            			activity.scrollLayout.removeViewAt(deleteIndex);
	            		}
	            	}
	            	if(activity.mediaItems.size()<1){
	            		activity.finish();
	            	}
	                // 关闭加载条
	                if (activity.loadingDialog!= null
	                        && activity. loadingDialog.isShowing()) {
	                	activity. loadingDialog.dismiss();
	                }
	                Log.i("snapToScreen", "移动屏幕到"+activity.currentIndex+",deleteIndex="+deleteIndex);
	                Log.i("删除操作", "删除成功！");
	            }else{
	            	// On this path the loading dialog shown on confirm is not dismissed.
	            	Log.i("删除操作", "删除失败！");
	            }
	            break;	      
	        default:
	            break;
	        }
	    }
}
