/*
 * Turns a bitmap that still carries a one-pixel nine-patch border into a NinePatchDrawable at run
 * time. extractChunks scans the top row and left column for runs of opaque black. cropBorder
 * removes the border, and serializeChunks packs the runs into the byte chunk NinePatchDrawable
 * takes. The scan must read the uncropped bitmap while the ranges it produces describe the cropped
 * one, so createNinePatchDrawable extracts before it crops.
 */
package com.igaworks.adpopcorn.pluslock.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NinePatchUtils {

	public NinePatchUtils() {}
	
	public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap srcBitmap) {		
		// The bitmap must be at least 3 by 3; at width or height 2 the crop asks for a zero-sized
		// bitmap and createBitmap throws.
		NinePatchChunk chunk = extractChunks(srcBitmap);	
		Bitmap croppedBitmap = cropBorder(srcBitmap);		
		return buildNinePatchDrawable(res, croppedBitmap, 
				chunk.horizontalRanges, chunk.verticalRanges, null);
	}
	
	public static NinePatchDrawable buildNinePatchDrawable(
			Resources res, 
			Bitmap bitmap,
			List horRanges,
			List verRanges,
			String outline) {
		
        ByteBuffer chunks = serializeChunks(horRanges, verRanges);
        // The empty Rect gives zero padding, and outline is passed as the drawable's source name.
        return new NinePatchDrawable(res, bitmap, chunks.array(), new Rect(), outline);
    }

	public static NinePatchChunk extractChunks(Bitmap bitmap) {
		
		/**
		 * 한쪽변의 너비는(폭, 높이)는 width, height 이며
		 * 색상 정보는 ARGB8888 을 바탕으로 한다.
		 */
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		/**
		 * 수평으로 확대가능한 구역정보를 저장하기 위한 리스트 객체
		 */
		List horizontalRanges = new ArrayList();
		
		
		/**
		 * 수평으로 확대가능한 구역정보의 시작영역 정보를 저장하기 위한 변수
		 */
		int startX = -1;
		
		/**
		 * 이미지의 테두리 영역의 검은색 픽셀만을 가지고 수평으로 확대될 수 있는
		 * 구역을 찾아낸다.
		 * 
		 * 2D의 픽셀 데이터는 첩자 표기법으로 표현하면 P[x][y] 의 RGB 값이 된다.
		 */
		for(int x=1; x < width - 1; x++){
			// The loop starts at 1 and stops before width-1, so corner pixels are never read; only
			// exactly opaque black counts, and any other pixel ends a run.
			int color = bitmap.getPixel(x, 0);
			int A = Color.alpha(color);
			int R = Color.red(color);
			int G = Color.green(color);
			int B = Color.blue(color);
			
			//검은색일 경우
			if(A == 0xFF && R ==0 && G == 0 && B == 0){
				if(startX == -1){
					//x-1 인 이유는 첫줄은 처리하지 않은 0포인터 부터 시작이다.
					startX = x - 1;
				}
			}else{
				if(startX != -1){
					NinePatchRange range = new NinePatchRange();
					range.start = startX;
					// Ranges are half-open in cropped coordinates: with black at x 3 to 5, the run
					// starts at 2 and ends at 5, covering cropped columns 2 to 4.
					range.end = x - 1;
					
					//start-end 측정구간의 정보를 추가한다.
					horizontalRanges.add(range);
				           
					startX = -1;
				}
			}
		}
		
		if(startX != -1){
			NinePatchRange range = new NinePatchRange();
			range.start = startX;
			// A run reaching the last interior pixel ends at width-2, which is the cropped width;
			// for width 10 that is 8.
			range.end = width -2;
			
			//start - end 측정 구간의 정보를 추가한다.
			horizontalRanges.add(range);
		}

		//위에서 구해진 x축의 시작과 끝을 콘솔에 출력한다.
		for(Iterator iter = horizontalRanges.iterator(); iter.hasNext();){
			NinePatchRange range = (NinePatchRange) iter.next();
			System.out.println("(" + range.start +"," + range.end +")");
		}
		
		List verticalRanges = new ArrayList();
		int startY = -1;
		
		for(int y=1; y < height - 1; y++){
			int color = bitmap.getPixel(0, y);
			int A = Color.alpha(color);
			int R = Color.red(color);
			int G = Color.green(color);
			int B = Color.blue(color);
			
			//검은색일 경우
			if(A == 0xFF && R ==0 && G == 0 && B == 0){
				if(startY == -1){
					//y-1 인 이유는 첫줄은 처리하지 않은 0포인터 부터 시작이다.
					startY = y - 1;
				}
			}else{
				if(startY != -1){
					NinePatchRange range = new NinePatchRange();
					range.start = startY;
					range.end = y - 1;
					
					//start-end 측정구간의 정보를 추가한다.
					verticalRanges.add(range);
					
					startY = -1;
				}
			}
		}
		
		if(startY != -1){
			NinePatchRange range = new NinePatchRange();
			range.start = startY;
			range.end = height -2;
			
			//start - end 측정 구간의 정보를 추가한다.
			verticalRanges.add(range);
		}
		
		//위에서 구해진 y축의 시작과 끝을 콘솔에 출력한다.
		for(Iterator iter = verticalRanges.iterator(); iter.hasNext();){
			NinePatchRange range = (NinePatchRange) iter.next();
			System.out.println("(" + range.start +"," + range.end +")");
		}
		
		// An edge with no black pixels gives an empty list, which is still serialized as zero
		// ranges on that axis.
		NinePatchChunk result =  new NinePatchChunk();
		result.horizontalRanges = horizontalRanges;
		result.verticalRanges = verticalRanges;
		
		return result;
	}
	
	public static String getDensityQualifier(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        String densityQualifier = null;
        // Any densityDpi not listed, such as 400, leaves the result null.
        switch (dm.densityDpi) {
        case DisplayMetrics.DENSITY_LOW:	//120
            densityQualifier = "ldpi";
            break;
        case DisplayMetrics.DENSITY_MEDIUM: //160
            densityQualifier = "mdpi";
            break;
        case DisplayMetrics.DENSITY_HIGH: //240
            densityQualifier = "hdpi";
            break;
        case DisplayMetrics.DENSITY_XHIGH: //320
            densityQualifier = "xhdpi";
            break;
        case DisplayMetrics.DENSITY_XXHIGH: //480
            densityQualifier = "xxhdpi";
            break;
        case DisplayMetrics.DENSITY_XXXHIGH: //640
        	densityQualifier = "xxxhdpi";
        	break;
        }
        return densityQualifier;
    }
	
	public static Bitmap cropBorder(Bitmap bitmap) {
		Bitmap croppedBitmap = bitmap;
		// The one-pixel border is removed on all four sides, so a 10 by 10 source becomes 8 by 8.
		croppedBitmap = Bitmap.createBitmap(croppedBitmap, 1, 1, croppedBitmap.getWidth() - 2, croppedBitmap.getHeight() - 2);
		return croppedBitmap;
	}
	
	public static class NinePatchChunk{
		
		public List horizontalRanges;
		public List verticalRanges;
		
	}
	
	public static class NinePatchRange
	{	
		public int start;
		public int end;
	}
	
	private static ByteBuffer serializeChunks(List horRanges, List verRanges) {
		
		int chunkSize;
		// The chunk is a 4-byte header, seven ints, two ints per range and nine trailing ints; one
		// range on each axis gives 4 + 28 + 8 + 8 + 36 = 84 bytes.
		chunkSize = 4 + 7 * 4;
		chunkSize = chunkSize + ((horRanges.size() * 2) * 4);
		chunkSize = chunkSize + ((verRanges.size() * 2) * 4);
		chunkSize = chunkSize + 9 * 4;
		ByteBuffer buffer = ByteBuffer.allocate(chunkSize).order(ByteOrder.nativeOrder());

        buffer.put((byte) 1);
        // The byte cast keeps only the low 8 bits of twice the range count, so 128 ranges (256)
        // would be stored as 0.
        buffer.put((byte) (horRanges.size() * 2));
        buffer.put((byte) (verRanges.size() * 2));
        // This header byte matches the nine ints written after the ranges.
        buffer.put((byte) 9);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);

        // Horizontal ranges are written before vertical ones, in the same order as the two counts
        // in the header.
        for (Iterator iter = horRanges.iterator(); iter.hasNext(); ) {
            NinePatchRange range = (NinePatchRange) iter.next();
            buffer.putInt(range.start);
            buffer.putInt(range.end);
        }

        for (Iterator iter = verRanges.iterator(); iter.hasNext(); ) {
            NinePatchRange range = (NinePatchRange) iter.next();
            buffer.putInt(range.start);
            buffer.putInt(range.end);
        }

        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);

        return buffer;
    }
}
