package com.telbero.zing;

public final class R {

	public static final class color {
		public static final int contents_text=2131558432;
		public static final int dark_blue=2131558433;
		public static final int encode_view=2131558438;
		public static final int help_button_view=2131558445;
		public static final int help_view=2131558446;
		public static final int possible_result_points=2131558471;
		public static final int result_image_border=2131558481;
		public static final int result_minor_text=2131558482;
		public static final int result_points=2131558483;
		public static final int result_text=2131558484;
		public static final int result_view=2131558485;
		public static final int sbc_header_text=2131558488;
		public static final int sbc_header_view=2131558489;
		public static final int sbc_layout_view=2131558490;
		public static final int sbc_list_item=2131558491;
		public static final int sbc_page_number_text=2131558492;
		public static final int sbc_snippet_text=2131558493;
		public static final int share_text=2131558501;
		public static final int share_view=2131558502;
		public static final int status_text=2131558504;
		public static final int status_view=2131558505;
		public static final int transparent=2131558510;
		public static final int viewfinder_frame=2131558511;
		public static final int viewfinder_laser=2131558512;
		public static final int viewfinder_mask=2131558513;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=2131230742;
		public static final int activity_vertical_margin=2131230794;
	}

	public static final class id {
		public static final int auto_focus=2131623940;
		public static final int decode=2131623942;
		public static final int decode_failed=2131623943;
		public static final int decode_succeeded=2131623944;
		public static final int encode_failed=2131623945;
		public static final int encode_succeeded=2131623946;
		public static final int launch_product_query=2131623949;
		public static final int quit=2131623952;
		public static final int restart_preview=2131623953;
		public static final int return_scan_result=2131623954;
		public static final int search_book_contents_failed=2131623955;
		public static final int search_book_contents_succeeded=2131623956;
	}

	public static final class mipmap {
		public static final int ic_launcher=2130903051;
	}

	public static final class raw {
		public static final int beep = 2131099648;
	}

	public static final class string {
		public static final int action_settings=2131165211;
		public static final int app_name=2131165326;
		public static final int hello_world=2131165360;
	}
}
