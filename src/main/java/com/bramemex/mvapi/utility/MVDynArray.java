/*
 * Builds copies of a multivalue string with data inserted or replaced at a field, value and
 * subvalue position, using the attribute mark for fields and successively lower marks for values
 * and subvalues. insertCore walks down the levels with MVIndex and MVScan. When a position lies
 * past the end, it pads the held string with empty marks. It returns the result without storing
 * it, so the held string keeps only the padding.
 */
package com.bramemex.mvapi.utility;

public class MVDynArray {
	private String m_array;
	private int m_cnt;
	private static final char SVM = '\u00fc';
	private static final char AM = '\u00fe';

	public MVDynArray(String original) {
		m_array = original;
	}

	public MVDynArray() {
		m_array = "";
	}

	public void setArray(String newOriginal ) {
		m_array = newOriginal;
	}

	public String insert(int field, int value, int subvalue, String data) {
		return insertCore(field, value, subvalue, data, false);
	}
	public String insert(int field, int value, String data) {
		return insertCore(field, value, 0, data, false);
	}

	public String insert(int field, String data) {
		return insertCore(field, 0, 0, data, false);
	}
	
	public String replace(int field, int value, int subvalue, String data) {
		return insertCore(field, value, subvalue, data, true);
	}	
	public String replace(int field, int value, String data) {
		return insertCore(field, value, 0, data, true);
	}
	public String replace(int field, String data) {
		return insertCore(field, 0, 0, data, true);
	}	
	/**
	 * Positions count from 1. A zero position normally stops the descent at that level, and a
	 * negative one adds a new element after the last one. Replace then skips to the next mark of
	 * the final level, dropping the old element, while insert keeps it. Example: with "A" held,
	 * replace(3, "X") finds one field, pads two attribute marks so the held string becomes
	 * "A"+AM+AM, and returns "A"+AM+AM+"X".
	 */
	private String insertCore(int field, int value, int subvalue, String data,boolean replace) {
		char mark = AM;
		int[] numbers = { field, value, subvalue };
		int limit = m_array.length();
		int cnt = 0;
		String holder;
		boolean lockIn = false;
		for (int ix = 0; ix < 3; ix++) {
			if (numbers[ix] == 0) {
				if (replace || ix != 1 || !lockIn)
					break;
				mark--;
			}
			if (numbers[ix] > 0) {
				m_cnt = numbers[ix];
				cnt = MVIndex(cnt,mark);
				// MVIndex leaves m_cnt as the number of marks still missing, so that many empty
				// elements are added to reach the requested position.
				if (m_cnt != 0) {
					String fld = "";
					for (int iy = 0; iy < m_cnt; iy++) {
						fld = fld + mark;
					}
					m_array = m_array.substring(0, cnt) + fld
							+ m_array.substring(cnt);
					limit = limit + m_cnt;
					cnt = cnt + m_cnt;
					if (mark == AM)
						lockIn = true;
				}
			} else if (numbers[ix] < 0) {
				int pin = cnt;
				cnt = pin - 1;
				int pnt;
				do {
					cnt++;
					pnt= cnt;
					cnt = MVScan(cnt, mark);					
				} while ((cnt != -1) && (m_array.charAt(cnt) <= mark));
				cnt = pnt;
				while ((cnt < limit)&&(m_array.charAt(cnt)<mark))
					cnt++;
				if (cnt > pin) {
					m_array = m_array.substring(0, cnt) + mark
					+ m_array.substring(cnt);
						limit++;
						cnt++;
				}
			}
			if ((ix+1) < 3)
				if (numbers[ix + 1] != 0)
					mark--;
		}
		holder = m_array.substring(0, cnt);
		String endc = "";

		// Replace moves past the rest of the old element; a -1 from MVScan means it ran to the end
		// of the string, which leaves no tail.
		if (replace) 
			cnt = MVScan(cnt, mark);
		if ((cnt != -1)&&(cnt < m_array.length())) {
			// A tail that starts with lower-level text needs this mark to keep it apart from the
			// new data.
			if (m_array.charAt(cnt) < mark)
				endc = endc + mark;
			endc = endc + m_array.substring(cnt);
		}
		return (holder + data + endc);
	}

	
	private int findLast(int cnt, char mark) {
		int limit = m_array.length();
		if (cnt < limit) {
			int pnt;
			do {
				cnt++;
				pnt= cnt;
				cnt = MVScan(cnt, mark);
			} while ((cnt != -1) && (m_array.charAt(cnt) <= mark));
			cnt = pnt;
			while ((cnt < limit)&&(m_array.charAt(cnt)<mark))
				cnt++;
		}
		return cnt;
	}
	
	
	/**
	 * Returns the first index at or after indx holding this mark or a higher one, since
	 * lower-level marks sort below it, or -1 at the end of the string.
	 */
	private int MVScan(int indx, char mark) {
		int max = m_array.length();
		while ((indx < max)&&(m_array.charAt(indx) < mark))
			indx++;
		if (indx == max)
			indx = -1;
		return indx;
	}
	
	/**
	 * Advances from cnt to the start of element m_cnt at this mark level, decrementing m_cnt for
	 * each mark it passes. It stops early at a higher-level mark or at the string end, leaving
	 * m_cnt as the count still missing. A negative m_cnt jumps to the end of the level through
	 * findLast.
	 */
	public int MVIndex(int cnt, char mark) {
		if (m_cnt > 0) {
			cnt--;
			do {
				cnt++;
				m_cnt--;
				if (m_cnt > 0) {
					int elem = MVScan(cnt, mark);
					if (elem == -1) 
						return findLast(cnt, mark);
					cnt = elem;
					if (m_array.charAt(cnt) > mark)
						return cnt;
				}
			} while ((m_cnt > 0)&&(cnt != -1));
			return cnt;
		}
		if (m_cnt < 0) {
			cnt = findLast(cnt, mark);
		}
		return cnt;
	}	
	
}
