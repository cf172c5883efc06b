/*
 * Holds only an empty main method, so running it does nothing.
 */
package ch.lorvoria.a_TKOFF_2_01;

public class Empty_class 
{	  
	public static void main(String[] args) 
	{			
	}	 
}
