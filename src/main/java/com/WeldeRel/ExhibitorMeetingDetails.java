/*
 * Holds one meeting request record in public fields, with get and set pairs that read and write
 * those fields directly, without checks or conversions.
 */
package com.WeldeRel;

public class ExhibitorMeetingDetails
{
	/**
	 * The record ID is text while the trade fair and exhibitor IDs are ints, so matching them
	 * across records needs a conversion.
	 */
	public String ID;
	public int tradefairID;
	public int exhibitorID;
	public String name;
	public String emailID;
	public String contactNo;
	public String date;
	public String comments;
	/**
	 * status and isOpen are plain ints with no range check; their setters store any value.
	 */
	public int status;
	public String uDidNumber;
	public int isOpen;
	public String acceptStatus;
	public void setId(String NewVal){ID=NewVal;}
	public String getId(){return	ID;}
	
	public void setTradefairID(int NewVal){tradefairID=NewVal;}
	public int getTradefairID(){return	tradefairID;}
	public void setExhibitorID(int NewVal){exhibitorID=NewVal;}
	public int getExhibitorID(){return	exhibitorID;}
	public void setName(String NewVal){name=NewVal;}
	public String getName(){return	name;}
	
	public void setEmailID(String NewVal){emailID=NewVal;}
	public String getEmailID(){return	emailID;}
	public void setContactNo(String NewVal){contactNo=NewVal;}
	public String getContactNo(){return	contactNo;}
	public void setDate(String NewVal){date=NewVal;}
	public String getDate(){return date;}
	public void setComments(String NewVal){comments=NewVal;}
	
	public String getComments(){return	comments;}
	public void setStatus(int NewVal){status=NewVal;}
	public int getStatus(){return	status;}
	public void setUDidNumber(String NewVal){uDidNumber=NewVal;}
	public String getUDidNumber(){return	uDidNumber;}
	public void setIsOpen(int NewVal){isOpen=NewVal;}
	public int getIsOpen(){return	isOpen;}
	public void setAcceptStatus(String NewVal){acceptStatus=NewVal;}
	public String getAcceptStatus(){return	acceptStatus;}
	
	
}
