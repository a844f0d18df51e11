package com.selbetia.pos.library.webservices.transferobjects;

/**
 * Reply of calls whose body is only a status: the HTTP status and the error envelope of BaseDto.
 */
public class StatusResponseDto extends BaseDto {

	public StatusResponseDto() {
		super();
	}
}
