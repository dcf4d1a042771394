package org.ixvito.comsa.mobility.model;

/**
 * A tile of the home screen: id is one of HomeAppUtil's APP_ constants, imageId a drawable.
 */
public class APPItem {

	private int id;
	private String name;
	private int imageId;

	public APPItem(int id, String name, int imageId) {
		this.id = id;
		this.name = name;
		this.imageId = imageId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getImageId() {
		return imageId;
	}
}
