/*
 * File helpers for reading and writing 8-bit grayscale BMP files, deleting a file tree, and moving
 * a whole file to or from a byte array. The two BMP methods reverse the row order, because BMP
 * keeps rows bottom-up while the buffers hold them top-down. They return 0 on success, -2 when the
 * file cannot be opened and -1 on other I/O errors.
 */
package com.dravelin.CTID.utilty;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ComUtilityTMP
{
	public static int readBitmapRows(byte[] pDest, String filePath, int rowCount, int height)
	{
		  
		 // 54 header bytes plus a 1024-byte palette; these are skipped without being read for
		 // their fields.
		 final int bmpFileHeadersize = 1078;
		byte[] bmpFileHeader = new byte[bmpFileHeadersize];
		try (FileInputStream inputFile = new FileInputStream(filePath))
		{
			inputFile.read(bmpFileHeader, 0, bmpFileHeadersize);

			// rows are stored bottom-up
			for (int i = 0; i < height; i++) {
				// Rows are read back to back with no padding skipped, so this only matches files
				// whose row length is a multiple of 4. pDest must hold rowCount * height bytes.
				inputFile.read(pDest, rowCount * (height - 1 - i), rowCount);
			}

			inputFile.close();
		} catch (FileNotFoundException e) {
			 
			return -2;
		} catch (IOException e) {
			 
			return -1;
		}
		 
		
		return 0;
	}

	public static int writeGrayBitmap(byte[] pSource, String pszFileName, int rowCount, int height)
	{ 
		// These 48 bytes plus the 6 zero bytes written after them make up the 54-byte header that
		// comes before the palette.
		byte[] bmpFileHeader = new byte[48];

		 
		bmpFileHeader[0] = 66;
		bmpFileHeader[1] = 77;
	 
		bmpFileHeader[2] = 54;
		bmpFileHeader[3] = 108;
		bmpFileHeader[4] = 1;
	 
		bmpFileHeader[10] = 54;
		
		bmpFileHeader[14] = 40;
		
		bmpFileHeader[18] = -128;
		bmpFileHeader[19] = 2;
		 
		bmpFileHeader[22] = -32;
		bmpFileHeader[23] = 1;
	 
		bmpFileHeader[26] = 1;
		
		bmpFileHeader[28] = 8;
	 
		bmpFileHeader[47] = 1;

		// Padding needed to round a row up to 4 bytes. For example, rowCount 641 gives 641 % 4 =
		// 1, so the padding is 3, and the total is 641*h + 1078 + 3*h.
		int i = rowCount % 4;
		if (i != 0) {
			i = 4 - i;
		}
		i = rowCount * height + 54 + 1024 + i * height;

		// The total size, width and height are stored little-endian, low byte first.
		bmpFileHeader[2] = (byte) i;
		bmpFileHeader[3] = (byte) (i / 256);
		bmpFileHeader[4] = (byte) (i / 65536);
		bmpFileHeader[5] = (byte) (i / 16777216);

		bmpFileHeader[18] = (byte) rowCount;
		bmpFileHeader[19] = (byte) (rowCount / 256);
		bmpFileHeader[20] = (byte) (rowCount / 65536);
		bmpFileHeader[21] = (byte) (rowCount / 16777216);

		bmpFileHeader[22] = (byte) height;
		bmpFileHeader[23] = (byte) (height / 256);
		bmpFileHeader[24] = (byte) (height / 65536);
		bmpFileHeader[25] = (byte) (height / 16777216);

		byte[] headerPadding = new byte[6];	 
		try (FileOutputStream outputFile = new FileOutputStream(pszFileName);
				BufferedOutputStream bos = new BufferedOutputStream(outputFile)) {

			bos.write(bmpFileHeader);
			bos.write(headerPadding, 0, 6);

			// grayscale palette: 256 entries of 4 bytes
			byte[] palette = new byte[1024];
			int k = 0;
			for (int j = 0; j < 256; j++) {
				k = 4 * j;
				palette[(k + 2)] = (byte) j;
				palette[(k + 1)] = (byte) j;
				palette[k] = (byte) j;
			}

			bos.write(palette);

			// pSource must hold at least rowCount * height bytes. Source row height-1-k becomes
			// file row k.
			byte[] yData = new byte[pSource.length];
			for (k = 0; k < height; k++) {
				System.arraycopy(pSource, rowCount * (height - 1 - k), yData, rowCount * k, rowCount);
			}
			bos.write(yData);
			bos.close();
		} catch (FileNotFoundException e) {
		 	return -2;
		} catch (IOException e) {
		 
			return -1;
		}
		 
		return 0;
	}
	
	/**
	 * Deletes depth-first and stops, returning false, at the first child that cannot be deleted.
	 * For a plain file, list() returns null and the file is deleted directly.
	 */
	public static boolean deleteRecursive(File file){
		
	    String[] children = file.list();
	    if (file.isDirectory() && children != null)
	        for (String child : children)
	        {
	            boolean success = deleteRecursive(new File(file, child));
	            if (!success) {
					return false;
				}
	        }
	    return file.delete();
	}
	
	/**
	 * A single read fills at most pData.length bytes. A shorter file leaves the rest of pData
	 * unchanged, and the result is still true.
	 */
	public static boolean readFileBytes(byte[] pData, String pszFileName)
	{
	 
		 try (FileInputStream inputFile = new FileInputStream(pszFileName)) {
			inputFile.read(pData);
			inputFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	 
		return true;
	}
	
	/**
	 * Replaces any existing file at this path with the contents of pData.
	 */
	public static boolean writeFileBytes(byte[] pData, String pszFileName)
	{
		try (FileOutputStream outputFile = new FileOutputStream(pszFileName)) {
			 
			outputFile.write(pData);			
			outputFile.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}	 		
		
		return true;
	}
 
	
}
