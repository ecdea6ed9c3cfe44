/*
 * Holds one enterprise details entry: an id, a title, three content strings, an address, an image
 * path and a ZBar Image. The accessors only get and set the fields, with no checks. The fields are
 * package-private, so classes in this package can also read and write them directly.
 */
package com.WeldeRel;

import net.sourceforge.zbar.Image;

public class EnterpriseDetails {

	int EnterpriseDetails_ID;
	String ContentTitle;
	String Content1;
	String Content2;
	String Content3;
	String Address;
	String ImagePath;
	/**
	 * The field is named like its type. Java resolves Image as the type where a type is expected
	 * and as this field where a value is expected.
	 */
	Image Image;

	public int getEnterpriseDetails_ID() {
		return EnterpriseDetails_ID;
	}

	public void setEnterpriseDetails_ID(int enterpriseDetails_ID) {
		this.EnterpriseDetails_ID = enterpriseDetails_ID;
	}

	public String getContentTitle() {
		return ContentTitle;
	}

	public void setContentTitle(String contentTitle) {
		this.ContentTitle = contentTitle;
	}

	public String getContent1() {
		return Content1;
	}

	public void setContent1(String content1) {
		this.Content1 = content1;
	}

	public String getContent2() {
		return Content2;
	}

	public void setContent2(String content2) {
		this.Content2 = content2;
	}

	public String getContent3() {
		return Content3;
	}

	public void setContent3(String content3) {
		this.Content3 = content3;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getImagePath() {
		return ImagePath;
	}

	/**
	 * The path and the Image object are kept apart, so setting one never changes the other.
	 */
	public void setImagePath(String imagePath) {
		this.ImagePath = imagePath;
	}

	public Image getImage() {
		return Image;
	}

	public void setImage(Image image) {
		this.Image = image;
	}

}
