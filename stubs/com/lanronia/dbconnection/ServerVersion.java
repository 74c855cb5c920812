package com.lanronia.dbconnection;

/**
 * Stand-in for the database connection module's server version, which can't be had: a dotted
 * version such as "10.2.0", ordered by its numbers; missing trailing numbers count as 0, so
 * "10" equals "10.0".
 */
public class ServerVersion implements Comparable<ServerVersion> {

	public static final ServerVersion V10_0 = new ServerVersion("10.0");

	private final String version;
	private final int[] numbers;

	public ServerVersion(String version) {
		this.version = version;
		String[] parts = version.trim().split("\\.");
		numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Integer.parseInt(parts[i].trim());
		}
	}

	private int number(int index) {
		return index < numbers.length ? numbers[index] : 0;
	}

	@Override
	public int compareTo(ServerVersion other) {
		for (int i = 0; i < Math.max(numbers.length, other.numbers.length); i++) {
			if (number(i) != other.number(i)) {
				return number(i) < other.number(i) ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ServerVersion && compareTo((ServerVersion) obj) == 0;
	}

	@Override
	public int hashCode() {
		// taken from the last number down, so trailing zeros add nothing, as in compareTo
		int hash = 0;
		for (int i = numbers.length - 1; i >= 0; i--) {
			hash = hash * 31 + numbers[i];
		}
		return hash;
	}

	/**
	 * The numbers joined by periods, e.g. "10.2.0".
	 */
	public String getPeriodSeparatedString() {
		StringBuilder sb = new StringBuilder();
		for (int number : numbers) {
			sb.append(sb.length() == 0 ? "" : ".").append(number);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return version;
	}
}
