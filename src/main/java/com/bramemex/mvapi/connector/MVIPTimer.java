package com.bramemex.mvapi.connector;

/**
 * Use this timer for escape from waiting for a specific response from the server.
 * Set to give up waiting at an arbitrary period after creation and start of the timer.
 */
class MVIPTimer implements Runnable
{
	/**
	 * Written by the timer thread and read by the polling thread; it is not volatile, so the
	 * reader may not see the update promptly.
	 */
	private boolean m_hasExpired = false;
	private int m_millis = 0;

	/**
	 * Create an internal timer.
	 * 
	 * @param millis - milliseconds to wait before expiring.
	 */
	public MVIPTimer(int millis)
	{
		m_millis = millis;
		m_hasExpired = false;
	}

	/**
	 * This method is essentially 'start the timer running'.
	 */
	public void run()
	{
	    try
		{
			Thread.sleep(m_millis);
		} catch (InterruptedException e) { }
	    // Marks the timer expired even if the sleep was interrupted.
	    m_hasExpired = true;
	}
	
	/**
	 * Use this method to test completion of the timer.
	 * @return true = time is expired; false = not expired.
	 */
	public boolean hasExpired()
	{
		return m_hasExpired;
	}
}
