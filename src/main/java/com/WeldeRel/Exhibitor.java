/*
 * Holds one exhibitor of an event: hall and stall, contact and address details, profile and
 * product text, a category, a type, a favourite flag and two company logo values. Every field is
 * public and each has a plain getter and setter, so callers may use either route and nothing is
 * checked or converted on the way in or out. ExhibitorAdapter reads the name and the favourite
 * flag to build each list row.
 */
package com.WeldeRel;

public class Exhibitor 
{
	//Exhibitor Details
	public int ID;
	/**
	 * Both int fields default to 0 until they are set.
	 */
	public int eventID;
	public String exhibitorName;
	public String hall;
	public String stallNo;
	public String contactPerson;
	public String designation;
	public String address1;
	public String address2;
	public String address3;
	public String city;
	public String pincode;
	public String state;
	public String country;
	public String phoneNo;
	public String faxNo;
	public String mobile;
	public String emailId;
	public String webSite;
	public String exhibitorProfile;
	public String products;
	public String weightDetails;
	/**
	 * Defaults to false; ExhibitorAdapter shows favourite_add when it is true and
	 * favourites_option otherwise.
	 */
	public boolean isFavourite;
	public int CategoryId;
	public String Type;
	
	// Exhibitor Logo details
	public String CompanyLogo_Server;
	/**
	 * The two logo fields are separate strings, and setting one never changes the other.
	 */
	public String CompanyLogo_Local;
	
	/**
	 * Setters assign without validation, so a null string is stored as given and returned
	 * unchanged by its getter.
	 */
	public void setId (int newValue)
	{
		ID = newValue;	
	}
	public int getId ()
	{
		return ID;
	}
	
	public void setEventID (int newValue)
	{
		eventID = newValue;	
	}
	public int getEventID ()
	{
		return eventID;
	}
	
	public void setExhibitorName(String newValue) 
	{
		this.exhibitorName = newValue;
	}
	public String getExhibitorName() 
	{
		return exhibitorName;
	}
	
	public void setHall(String newValue) 
	{
		this.hall = newValue;
	}
	public String getHall() 
	{
		return hall;
	}

	public void setStallNo(String newValue) 
	{
		this.stallNo = newValue;
	}
	public String getStallNo() 
	{
		return stallNo;
	}
	
	public void setContactPerson(String newValue) 
	{
		this.contactPerson = newValue;
	}
	public String getContactPerson()
	{
		return contactPerson;
	}
	
	public void setDesignation(String newValue) 
	{
		this.designation = newValue;
	}
	public String getDesignation()
	{
		return designation;
	}
	
	public void setAddress1(String newValue) 
	{
		this.address1 = newValue;
	}
	public String getAddress1()
	{
		return address1;
	}

	public void setAddress2(String newValue) 
	{
		this.address2 = newValue;
	}
	public String getAddress2()
	{
		return address2;
	}
	
	public void setAddress3(String newValue) 
	{
		this.address3 = newValue;
	}
	public String getAddress3()
	{
		return address3;
	}
	
	public void setCity(String newValue) 
	{
		this.city = newValue;
	}
	public String getCity()
	{
		return city;
	}
	
	public void setPincode(String newValue) 
	{
		this.pincode = newValue;
	}
	public String getPincode()
	{
		return pincode;
	}
	
	public void setState(String newValue) 
	{
		this.state = newValue;
	}
	public String getState()
	{
		return state;
	}
	
	public void setCountry(String newValue) 
	{
		this.country = newValue;
	}
	public String getCountry()
	{
		return country;
	}
	
	public void setPhoneNo(String newValue) 
	{
		this.phoneNo = newValue;
	}
	public String getPhoneNo()
	{
		return phoneNo;
	}
	
	public void setFaxNo(String newValue) 
	{
		this.faxNo = newValue;
	}
	public String getFaxNo()
	{
		return faxNo;
	}
	
	public void setMobile(String newValue) 
	{
		this.mobile = newValue;
	}
	public String getMobile()
	{
		return mobile;
	}
	
	public void setEmailId(String newValue) 
	{
		this.emailId = newValue;
	}
	public String getEmailId()
	{
		return emailId;
	}
	
	public void setWebSite(String newValue) 
	{
		this.webSite = newValue;
	}
	public String getWebSite()
	{
		return webSite;
	}
	
	public void setExhibitorProfile(String newValue) 
	{
		this.exhibitorProfile = newValue;
	}
	public String getExhibitorProfile()
	{
		return exhibitorProfile;
	}
	
	public void setProducts(String newValue) 
	{
		this.products = newValue;
	}
	public String getProducts()
	{
		return products;
	}
	
	public void setWeightDetails(String newValue) 
	{
		this.weightDetails = newValue;
	}
	public String getWeightDetails()
	{
		return weightDetails;
	}
	
	public void setIsFavourite(boolean newValue) 
	{
		isFavourite = newValue;
	}
	public boolean getIsFavourite()
	{
		return isFavourite;
	}
	
	public int getCategoryId() 
	{
		return CategoryId;
	}
	public void setCategoryId(int newValue)
	{
		this.CategoryId = newValue;
	}
	
	public String getType() 
	{
		return Type;
	}
	public void setType(String newValue)
	{
		this.Type = newValue;
	}
	
	public String getCompanyLogo_Server() 
	{
		return CompanyLogo_Server;
	}
	public void setCompanyLogo_Server(String newValue)
	{
		this.CompanyLogo_Server = newValue;
	}
	
	public String getCompanyLogo_Local() 
	{
		return CompanyLogo_Local;
	}
	public void setCompanyLogo_Local(String newValue)
	{
		this.CompanyLogo_Local = newValue;
	}

}
